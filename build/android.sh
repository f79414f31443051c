#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun in generate-sources:
# unpack the AARs onto the class paths, make R with Debian's aapt, build the native-lib stand-in,
# make the stand-in server's TLS keystore, and tell Robolectric where the resources are.
# Args: framework-res.apk, java.home. Run from the project root.
set -euo pipefail
FRAMEWORK=$1
JAVA_HOME_DIR=$2
T=target
APP_PACKAGE=com.king.hindi.english.translator
U=$T/aar-unpacked
GEN=$T/generated-sources/r
mkdir -p $T/classes $T/test-classes $GEN $T/native $T/ids/values

unpack() { # aar dir, classes destination
    local aar=$1 dest=$2 d=$U/$(basename "$1" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        # aapt v1 reads neither <id name=".."/> nor format= on a re-declared android: attr
        [ ! -d "$d/res" ] || find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" >/dev/null || [ $? -eq 11 ]
    done
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do unpack "$aar" $T/test-classes; done

# every id used anywhere, declared once, so forward @id references resolve
RES_DIRS=(src/main/res)
for d in $U/*/res; do case "$d" in *monitor*|*espresso*) ;; *) RES_DIRS+=("$d");; esac; done
{
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${RES_DIRS[@]}" | sed -E 's#@\+?id/##' | sort -u | sed -E 's#(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > $T/ids/values/ids.xml

S_ARGS=(-S src/main/res -S $T/ids)
for d in "${RES_DIRS[@]:1}"; do S_ARGS+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${S_ARGS[@]}" \
    -A src/main/assets -J $GEN -F $T/resources.ap_

# libraries find their resources through R classes of their own package, here subclasses of the app's R
R=$GEN/${APP_PACKAGE//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
TYPES=$(grep -oE 'public static class [a-z_]+' "$R" | awk '{print $4}')
for m in $U/*/AndroidManifest.xml; do
    pkg=$(grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
    mkdir -p "$GEN/${pkg//.//}"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $TYPES; do echo "    public static final class $t extends $APP_PACKAGE.R.$t {}"; done
        echo "}"
    } > "$GEN/${pkg//.//}/R.java"
done

# the native-lib stand-in
gcc -shared -fPIC -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
    -o $T/native/libnative-lib.so stubs/native-lib/native-lib.c

# the stand-in server's certificate for the https services it answers
[ -f $T/standin.p12 ] || "$JAVA_HOME_DIR/bin/keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 \
    -validity 3650 -dname CN=glosbe.com -ext SAN=dns:glosbe.com -storetype PKCS12 \
    -keystore $T/standin.p12 -storepass standin -keypass standin

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
