#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): makes com.raltaren.core.R and the resource apk with
# Debian's aapt, writes Robolectric's test_config.properties, and unzips the support library's AARs
# onto the class path.
set -e
mkdir -p target/generated-sources/r target/test-classes/com/android/tools target/classes
aapt package -f -m --auto-add-overlay --custom-package com.raltaren.core -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.raltaren.core\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" "$PWD/src/main/assets" \
  > target/test-classes/com/android/tools/test_config.properties
for a in target/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -o -q "$a" classes.jar -d "target/aar/$n"
  case $n in androidx.test.monitor-*) ;; *) (cd target/classes && unzip -o -q "../aar/$n/classes.jar" -x 'META-INF/*' || [ $? = 11 ]);; esac
done
mkdir -p target/aar/monitor
cp target/aar/androidx.test.monitor-*/classes.jar target/aar/monitor/classes.jar
