#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes into target/classes, the
# test ones into target/test-classes) and runs Debian's aapt to make R and resources.ap_.
set -e
T="$1"; B="$(dirname "$T")"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=(); PKGS=()
unpack() { # aar, classes dir
  local d="$T/aar-x/$(basename "$1" .aar)"
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in $(find "$T/aars" -name '*.aar' | sort); do unpack "$a" "$T/classes"; done
for a in $(find "$T/test-aars" -name '*.aar' | sort); do unpack "$a" "$T/test-classes"; done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
EXTRA="com.dortefen.libmap:com.dortefen.libview:com.dortefen.libbase:com.velbetra.photopicker:com.dortefen.mislibs"
for p in "${PKGS[@]}"; do EXTRA="$EXTRA:$p"; done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$B/src/main/assets" -J "$T/generated-sources/r" -F "$T/resources.ap_"
