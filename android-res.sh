#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs in target/aar, puts their classes
# into target/classes, compiles and links the resources with aapt2 against Debian's
# framework-res.apk, compiles R for the app and each library, and writes the file by
# which Robolectric finds the manifest and the linked resources.
set -e
t=$PWD/target
mkdir -p $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar/$(basename $aar .aar)
    rm -rf $d && unzip -q $aar -d $d
    [ -f $d/classes.jar ] && unzip -qqo $d/classes.jar -d $t/classes -x 'META-INF/*'
    if [ -d $d/res ]; then
        aapt2 compile --dir $d/res -o $d.zip
        res+=(-R $d.zip)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    fi
done
aapt2 compile --dir src/main/res -o $t/app-res.zip
rm -rf $t/r
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${res[@]}" -R $t/app-res.zip --extra-packages $(IFS=:; echo "${pkgs[*]}") \
    --java $t/r -o $t/app.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$t/app.apk" \
    android_custom_package=org.renrerix.eventscheduler > $t/test-classes/com/android/tools/test_config.properties
