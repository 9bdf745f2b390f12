#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run in generate-sources, from the project dir):
#  1. unpack every AAR that maven-dependency-plugin copied to <build>/aar-files; jetify pre-AndroidX ones
#  2. put each AAR's classes.jar (and libs/*.jar) into <classes> so javac, kotlinc and surefire see them
#  3. link src/main/res plus the res of every AAR with Debian's aapt (v1): R.java for the app package
#     and for every library package that has resources (--extra-packages), and <build>/resources.ap_
# usage: android-res.sh <build-dir> <classes-dir> <R.java-out-dir>
set -euo pipefail

BUILD=$1
CLASSES=$2
GEN=$3
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
AARS=$BUILD/aars              # unpacked AARs
WORK=$BUILD/aapt-res          # fixed copies of the library res folders
APK=$BUILD/resources.ap_

unz() { unzip -qo "$1" -d "$2"; }  # unz <zip> <dir>

rm -rf "$AARS" "$WORK" "$GEN" "$BUILD/jetified"
mkdir -p "$AARS" "$WORK" "$GEN" "$CLASSES"

# 1. unpack; find pre-AndroidX libraries (not androidx.*, classes use android.support.*)
legacy=()
for f in "$BUILD"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  unz "$f" "$AARS/$name"
  if [[ $name != androidx.* ]] && [ -f "$AARS/$name/classes.jar" ] &&
     unzip -p "$AARS/$name/classes.jar" | grep -ac 'android/support/' >/dev/null; then
    legacy+=("$f" "$BUILD/jetified/$name.aar")
  fi
done
# pre-AndroidX jars (Glide 3) are jetified too, then unpacked with the AAR classes
for f in "$BUILD"/legacy-jars/*.jar; do
  [ ! -e "$f" ] || legacy+=("$f" "$BUILD/jetified/$(basename "$f")")
done
# ... and jetify those AARs (classes, res, manifest) as Gradle's android.enableJetifier does
if [ ${#legacy[@]} -gt 0 ]; then
  mkdir -p "$BUILD/jetified"
  java -cp "$BUILD/jetifier/*" scripts/Jetify.java "${legacy[@]}"
  for ((i = 1; i < ${#legacy[@]}; i += 2)); do
    name=$(basename "${legacy[i]}" .aar)
    echo "android-res: jetified $name"
    case $name in *.jar) unz "${legacy[i]}" "$CLASSES"; continue ;; esac
    rm -rf "$AARS/$name"; unz "${legacy[i]}" "$AARS/$name"
  done
fi

# 2. classes; fixed copies of the res folders
res_args=()
pkgs=()
for aar in "$AARS"/*; do
  name=$(basename "$aar")
  # keep META-INF: kotlinc finds top-level (extension) functions through META-INF/*.kotlin_module
  for j in "$aar"/classes.jar "$aar"/libs/*.jar; do [ ! -e "$j" ] || unz "$j" "$CLASSES"; done

  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] || { echo "android-res: no package in $name/AndroidManifest.xml" >&2; exit 1; }
  cp -r "$aar/res" "$WORK/$name"
  # (a) aapt v1 rejects a format on a redeclared android: attribute
  # (b) android:lStar (API 31) is unknown to the API 29 framework-res: make it a local float attr;
  #     the styleable field keeps its name (<Styleable>_android_lStar)
  # (d) aapt v1 does not know the short form <id name="x"/> (lifecycle, savedstate, activity)
  find "$WORK/$name" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<attr\b[^>]*\bname="android:[^"]*"[^>]*>}{ (my $t = $&) =~ s/\s+format="[^"]*"//; $t }ge;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;'
  res_args+=(-S "$WORK/$name")
  pkgs+=("$pkg")
done

# 3. (c) declare every @+id/ of the libraries, so that values referring to them resolve
if [ ${#res_args[@]} -gt 0 ]; then
  mkdir -p "$WORK/_ids/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$WORK" --include='*.xml' | sed 's/@+id\///' | sort -u |
      sed 's/.*/  <item type="id" name="&"\/>/'
    echo '</resources>'
  } > "$WORK/_ids/values/aar_ids.xml"
  res_args+=(-S "$WORK/_ids")
fi

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  -J "$GEN" "${extra[@]}" \
  -F "$APK"

# aapt's javadoc is ~85% of each R.java: drop it (javac time)
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s/^\s*\n//mg'

# src/main/java/androidx/cardview/R.java is a checked-in copy with other ids (javac leaves it out):
# aapt's one is compiled here, so that it stands once on the class path
javac -nowarn -d "$CLASSES" "$GEN/androidx/cardview/R.java" && rm "$GEN/androidx/cardview/R.java"

echo "android-res: $(ls "$AARS" | wc -l) AARs ($(( ${#legacy[@]} / 2 )) jetified), ${#pkgs[@]} with res, R.java for $(find "$GEN" -name R.java | wc -l) packages, $APK"
