#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs that Maven copied to target/aar and
# target/aar-test, puts their classes on the class paths,
# compiles the resources with Debian's aapt into target/resources.ap_, and writes R (into the app's
# package and every library package) and ButterKnife's R2 into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
pkgs=com.drabefen.manager
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for a in $t/aar/*.aar $t/aar-test/*.aar; do
    rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
done
for d in $t/aar/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for d in $t/aar-test/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/test-classes -x 'META-INF/*'
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$pkgs"
r=$t/generated-sources/r/com/drabefen/fastmeetingcloud
sed 's/public final class R {/public final class R2 {/' $r/R.java > $r/R2.java
