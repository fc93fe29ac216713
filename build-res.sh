#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build; run by exec-maven-plugin in generate-sources,
# after dependency:copy-dependencies has copied every AAR (transitive and test ones too) to target/aars.
#  - each AAR's classes.jar and libs/*.jar are unpacked into target/classes: that puts them on the
#    compile and test class path (Maven puts no AAR there itself);
#  - aapt (Debian's, v10) compiles src/main/res + every AAR's res/ against the API 29 framework:
#    target/generated-sources/r gets the app's R.java, R2.java (a copy named R2, ButterKnife style)
#    and an R.java for each library package, and target/resources.ap_ is the compiled resource apk;
#  - target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
# Usage, from the project directory: bash build-res.sh <app package>
set -euo pipefail
PKG=$1
T=target GEN=target/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f $FW ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  [ "$(id -u)" = 0 ] || { echo "build-res.sh: please run: sudo apt-get install ${need[*]}" >&2; exit 1; }
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends "${need[@]}" >/dev/null
fi

rm -rf $T/aar $T/assets $GEN
mkdir -p $T/aar $T/assets $GEN $T/classes $T/test-classes/com/android/tools

# SmartRefreshLayout is published with support-library names: Jetifier (copied to target/jetifier
# by the pom) rewrites it to AndroidX once, in place, as Gradle's jetifier would.
for aar in $T/aars/io.github.scwang90.*.aar; do
  [ -f "$aar" ] && [ ! -f "$aar.jetified" ] || continue
  cat > $T/Jetify.java <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;
public class Jetify {
  public static void main(String[] a) {
    Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
    p.transform(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1]))), false);
  }
}
JAVA
  java -cp "$T/jetifier/*" $T/Jetify.java "$aar" "$aar.tmp" && mv "$aar.tmp" "$aar" && touch "$aar.jetified"
done
res=(-S src/main/res) pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do   # unzip exits 11 when a jar holds nothing to take
    [ ! -f "$j" ] || unzip -qo "$j" -d $T/classes -x META-INF/MANIFEST.MF 'META-INF/versions/*' module-info.class || [ $? = 11 ]
  done
  [ ! -d "$d/assets" ] || cp -R "$d/assets/." $T/assets/
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 knows no <id> tag, rejects a format on a reused android: attr and an @id before its @+id
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id /<item type="id" /g; s#</id>#</item>#g' \
      -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    p=$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -z "$p" ] || [ "$p" = "$PKG" ] || pkgs+=("$p")
  fi
done

[ ! -d src/main/assets ] || cp -R src/main/assets/. $T/assets/
# the app's res come first and win; the AARs' res are overlays
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res[@]}" -A $T/assets -I $FW -J $GEN -F $T/resources.ap_

# R2: the app R renamed (final ints, so usable in annotations). Each library package gets an R whose
# nested classes extend the app's: the JVM finds a static field in a superclass, and this compiles
# far faster than aapt's --extra-packages, which writes a full copy of the R for every package.
R=$GEN/${PKG//.//}/R.java
sed -i 's/public static final class /public static class /' $R
sed 's/^public final class R {/public final class R2 {/' $R > ${R%R.java}R2.java
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' $R)
for p in "${pkgs[@]}"; do
  mkdir -p $GEN/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > $GEN/${p//.//}/R.java
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF
