#!/usr/bin/env bash
# Called by Maven (generate-sources): puts the AARs' classes on the class paths, makes R and the
# compiled resources with aapt, and builds the stand-in native library from stubs/native.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar $t/generated-sources/r $t/native
res_args=()
for a in $t/aars/main/*.aar; do
  n=$(basename "$a" .aar)
  rm -rf "$t/aar/$n" && mkdir -p "$t/aar/$n" && unzip -qo "$a" -d "$t/aar/$n"
  [ -f "$t/aar/$n/classes.jar" ] && unzip -qo "$t/aar/$n/classes.jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]
  [ -d "$t/aar/$n/res" ] && [ -n "$(ls -A "$t/aar/$n/res")" ] && res_args+=(-S "$t/aar/$n/res")
done
for a in $t/aars/test/*.aar; do
  unzip -p "$a" classes.jar > $t/aar/test.jar && unzip -qo $t/aar/test.jar -d $t/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=cn.allezo.dvrlinker
P
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" stubs/native/*.c -o $t/native/libMediaClient.so -lpthread
