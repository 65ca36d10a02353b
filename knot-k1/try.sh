#!/bin/bash
# Splices MainActivity-k1-members.java into MainActivity (k1 block), runs knot.sh, then restores MainActivity.
cd /work/wt4/k1
f=src/main/java/com/melsalix/chofer/MainActivity.java
cp $f /tmp/k1-MainActivity.bak
python3 - <<'P'
f='src/main/java/com/melsalix/chofer/MainActivity.java'
s=open(f).read(); add=open('knot-k1/MainActivity-k1-members.java').read()
s=s.replace('    // k1 members end\n', add+'    // k1 members end\n',1); open(f,'w').write(s)
P
/work/wt4/tools/knot.sh "$1"
cp /tmp/k1-MainActivity.bak $f
