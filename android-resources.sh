#!/usr/bin/env bash
# Links src/main/res into target/android/app.apk with Debian's aapt2, giving each resource the id
# that the committed R.java gives it, and tells Robolectric where the apk and manifest are.
# Also takes androidx.test:monitor's classes.jar out of its aar, which surefire can't read.
# $1: the local Maven repository.
set -euo pipefail
out=target/android
mkdir -p "$out" target/test-classes/com/android/tools
awk '/static final class/ { type = $5 }
     /static final int/ { split($5, f, "[=;]"); print "com.valnerex.sogouhaha.android:" type "/" f[1] " = " f[2] }' \
  src/main/java/com/valnerex/sogouhaha/android/R.java > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -o "$out/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids "$out/stable-ids.txt" "$out/res.zip"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
(cd "$out" && jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar && mv classes.jar monitor.jar)
