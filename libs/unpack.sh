#!/bin/bash
# Unpacks each AAR copied to target/aars into target/aar/NAME and its classes into target/classes.
# Debian's aapt knows no <id name=".."/> tag: such ids are rewritten as <item type="id" name=".."/>.
set -e
cd "$(dirname "$0")/target"
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aar/$n" && mkdir -p "aar/$n"
  (cd "aar/$n" && unzip -qo "../../$f" && if [ -f classes.jar ]; then unzip -qo classes.jar -x 'META-INF/*' -d ../../classes; fi)
done
sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' aar/*/res/values/values.xml
