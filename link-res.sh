#!/usr/bin/env bash
# Links all resources with aapt into target/res.apk, writes the libraries' R classes to target/r
# and unpacks each AAR's classes into target/classes.
set -e
[ -d node_modules/@capacitor/android ] || npm ci
cd target
rm -rf aar-x r
mkdir -p aar-x classes r
res=(-S ../src/main/res -S ../node_modules/@capacitor/android/capacitor/src/main/res)
packages=
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  packages=$packages:$(grep -o 'package="[^"]*' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
# aapt1 reads neither <id name=…/> nor android:lStar.
find aar-x -path '*/res/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
aapt package -f --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -F res.apk -m -J r \
  --custom-package com.getcapacitor.android --extra-packages "${packages#:}"
