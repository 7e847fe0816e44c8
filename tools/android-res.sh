#!/usr/bin/env bash
# Android part of the Maven build; exec-maven-plugin runs it in generate-sources.
#  1. unzips every AAR that maven-dependency-plugin copied (copy-dependencies, repository
#     layout) into a folder beside it, and extracts its classes.jar and libs/*.jar into
#     target/classes (compile-scope AARs) or target/test-classes (test-scope AARs), so javac,
#     surefire and Robolectric see those classes (Maven puts no AAR on a class path);
#  2. compiles the app's res/ with the res/ of every compile-scope AAR using Debian's aapt
#     (packages aapt, android-framework-res) into
#       - R.java for the app package and for every AAR's package, all with the same ids
#         (AAR classes.jar files ship without their R classes);
#       - a resources APK (resources.arsc + compiled XML) that Robolectric loads in binary mode.
#
# usage: android-res.sh MANIFEST APP_RES APP_ASSETS AAR_MAIN AAR_TEST CLASSES TEST_CLASSES \
#                       FRAMEWORK_RES_APK GEN_DIR OUT_AP_
#        android-res.sh --classes-only AAR_DIR CLASSES   (step 1 alone, for stubs/libs)
set -euo pipefail

unpack_aars() { # AAR_ROOT CLASS_DIR
  local root=$1 dest=$2 aar dir jar
  mkdir -p "$dest"
  [ -d "$root" ] || return 0
  while IFS= read -r aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
  done < <(find "$root" -name '*.aar' | sort)
}
if [ "${1:-}" = --classes-only ]; then
  unpack_aars "$2" "$3"
  exit 0
fi

manifest=$1 app_res=$2 app_assets=$3 aar_main=$4 aar_test=$5 classes=$6 test_classes=$7
framework=$8 gen=$9 out=${10}

for tool in aapt unzip; do
  if ! command -v "$tool" >/dev/null 2>&1; then
    echo "android-res.sh: '$tool' not found; run tools/install-build-deps.sh (Debian packages: aapt android-framework-res unzip)" >&2
    exit 1
  fi
done
if [ ! -f "$framework" ]; then
  echo "android-res.sh: $framework not found; install the Debian package android-framework-res" >&2
  exit 1
fi

# --- 1. unpack AARs, extract their classes ---------------------------------------------
unpack_aars "$aar_main" "$classes"
unpack_aars "$aar_test" "$test_classes"

# --- 2. aapt -----------------------------------------------------------------------------
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(pkg_of "$manifest")

# An AAR's R.txt lists its own symbols and those of its dependencies, so sorting by its
# length (longest first) puts a library before the libraries it depends on. aapt gives the
# FIRST -S the highest priority: the app, then design, appcompat-v7, ..., support-compat.
libs=()
while read -r _count dir; do
  libs+=("$dir")
done < <(
  find "$aar_main" -name AndroidManifest.xml -printf '%h\n' | sort | while read -r d; do
    n=0
    [ -f "$d/R.txt" ] && n=$(wc -l < "$d/R.txt")
    echo "$n $d"
  done | sort -k1,1nr -k2,2
)

has_files() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }
res_args=(-S "$app_res")
asset_args=()
if has_files "$app_assets"; then asset_args+=(-A "$app_assets"); fi
extra_pkgs=()
for d in "${libs[@]}"; do
  if has_files "$d/res"; then res_args+=(-S "$d/res"); fi
  if has_files "$d/assets"; then asset_args+=(-A "$d/assets"); fi
  pkg=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then
    case " ${extra_pkgs[*]-} " in *" $pkg "*) ;; *) extra_pkgs+=("$pkg") ;; esac
  fi
done
extra=$(IFS=:; echo "${extra_pkgs[*]-}")

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$out")"
echo "android-res.sh: aapt: res dirs, first wins: ${res_args[*]}"
echo "android-res.sh: aapt: R for $app_pkg and ${#extra_pkgs[@]} library packages: $extra"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  -m -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$out"
