#!/bin/sh
# build-res.sh BASEDIR OUTDIR EXTRA_PACKAGES [EXTRA_RES_DIR ...]
#   aapt v1 build of the host's base resources (package 0x64) and of this module (package 0x73).
#   OUTDIR/hoststub.apk  the host's ids that this module references (stubs/host-res), package 0x64
#   OUTDIR/module.apk    module resources and assets (src/main/res + EXTRA_RES_DIRs), package 0x73
#   OUTDIR/gen/          R.java for the manifest package and every EXTRA_PACKAGES entry (':'-separated)
set -eu
B=$1; O=$2; X=$3; shift 3
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$O/gen" && mkdir -p "$O/gen"
aapt package -f --shared-lib -M "$B/stubs/host-res/AndroidManifest.xml" -S "$B/stubs/host-res/res" -I $FW \
     -F "$O/hoststub.apk"
sh "$B/aapt/setpkgid.sh" "$O/hoststub.apk" 64
for d in "$@"; do set -- "$@" -S "$d"; shift; done   # EXTRA_RES_DIRs -> -S DIR ... (quoting kept)
aapt package -f -m --auto-add-overlay --shared-lib -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" \
     "$@" -A "$B/src/main/assets" -I $FW -I "$O/hoststub.apk" --extra-packages "$X" -J "$O/gen" -F "$O/module.apk"
sh "$B/aapt/setpkgid.sh" "$O/module.apk" 73
# every generated R.java: own ids 0x00xxxxxx (own attrs inside styleable arrays: 0x02xxxxxx) -> 0x73xxxxxx,
# constants final again, drop onResourcesLoaded() (it would also overwrite the 0x01 framework attrs in styleables)
find "$O/gen" -name R.java -exec sed -i -e 's/\b0x0[02]\([0-9a-f]\{6\}\)\b/0x73\1/g' \
     -e 's/public static int/public static final int/' -e '/onResourcesLoaded/,/^    }$/d' {} +
# the rewrite must leave no 0x00/0x02 id behind
! grep -rlE '\b0x0[02][0-9a-f]{6}\b' "$O/gen"
