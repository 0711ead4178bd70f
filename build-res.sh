#!/bin/bash
# Links the app's resources with the unpacked AARs' resources (Debian's aapt): writes the R classes of the app,
# of the other R packages the code names and of each library, and the resource package Robolectric reads.
set -e
cd "$(dirname "$0")"
gen=target/generated-sources/r
mkdir -p $gen target/assets
res=() packages=com.samsung.android.gtscell:com.samsung.android.ixsabex:com.samsung.android.apppickerview:com.samsung.android.sidegesturepad
for aar in libs/target/aar/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen --extra-packages "$packages" -F target/resources.ap_
