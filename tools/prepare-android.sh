#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar-files, target/aar-test-files), puts their classes on the
# class paths (target/classes, target/test-classes), makes their resources readable by Debian's aapt (v1),
# runs aapt once for the resource apk that Robolectric loads and R.txt, and writes compact R classes.
# Usage: prepare-android.sh <basedir> <target> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aar; mkdir -p "$aars" "$target/classes" "$target/test-classes"

unpack() { # <aar> <dest for classes>
  local aar=$1 classes=$2 name dir sum
  name=$(basename "$aar" .aar); dir=$aars/$name
  sum=$(md5sum "$aar" | cut -d' ' -f1)
  if [ "$(cat "$dir/.sum" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    rewrite_res "$dir/res"
    echo "$sum" > "$dir/.sum"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes" || true; done
  echo "$name"
}

rewrite_res() { # aapt2-era resources -> aapt v1
  local res=$1 d v
  [ -d "$res" ] || return 0
  for d in "$res"/*; do   # qualifiers >= v30 (API levels the API 29 framework lacks)
    v=$(basename "$d" | grep -oE -- '-v[0-9]+$' | tr -dc 0-9 || true)
    if [ -n "$v" ] && [ "$v" -ge 30 ]; then rm -rf "$d"; fi
  done
  if grep -rqs '<macro' "$res"; then echo "aapt v1 can't read <macro> in $res" >&2; exit 1; fi
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g'
  navigation_to_xml "$res"
}

navigation_to_xml() { # aapt v1 has no navigation type: res/navigation -> res/xml (+ R.navigation alias)
  local res=$1 d f
  for d in "$res"/navigation*; do
    [ -d "$d" ] || continue
    mkdir -p "$res/xml${d#$res/navigation}"
    for f in "$d"/*.xml; do basename "$f" .xml >> "$(dirname "$res")/.navigation"; mv "$f" "$res/xml${d#$res/navigation}/"; done
    rmdir "$d"
  done
  find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#"@id/#"@+id/#g' -e 's#@navigation/#@xml/#g'
}

listed=" "
for a in "$target"/aar-files/*.aar; do [ -f "$a" ] && listed+="$(unpack "$a" "$target/classes") "; done
for a in "$target"/aar-test-files/*.aar; do [ -f "$a" ] && listed+="$(unpack "$a" "$target/test-classes") "; done
for d in "$aars"/*/; do n=$(basename "$d"); [[ "$listed" == *" $n "* ]] || rm -rf "$d"; done

# the app's own resources, staged so that the rewrites leave src/main/res alone
rm -rf "$target/res-app" "$target/.navigation"; cp -r "$base/src/main/res" "$target/res-app"
navigation_to_xml "$target/res-app"
cat "$aars"/*/.navigation "$target/.navigation" 2>/dev/null > "$target/aapt-navigation.txt" || true

args=(-S "$target/res-app")
for r in $(for d in "$aars"/*/; do [ -d "$d/res" ] && echo "$(wc -l < "$d/R.txt" 2>/dev/null || echo 0) $d"; done | sort -rn | cut -d' ' -f2); do
  args+=(-S "${r}res")
done
assets=(); [ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
for d in "$aars"/*/assets; do [ -d "$d" ] && assets+=(-A "$d"); done
rm -rf "$target/aapt"; mkdir -p "$target/aapt/java"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/aapt/java" --output-text-symbols "$target/aapt" -F "$target/resources.ap_"

# compact R classes: the app's packages get every symbol, each AAR package the symbols of its own R.txt
out=$target/generated-sources/r; rm -rf "$out"; mkdir -p "$out"
write_r() { # <package> <symbol list file: "type name" lines, or - for all>
  local pkg=$1 names=$2 dir own=0
  dir=$out/${pkg//.//}; mkdir -p "$dir"
  # the sources' own R$styleable tables (com/google/**, com/bytedance/**) stand for R.styleable there
  [ -f "$base/src/main/java/${pkg//.//}/R\$styleable.java" ] && own=1
  awk -v pkg="$pkg" -v names="$names" -v own="$own" -v navfile="$target/aapt-navigation.txt" '
    FNR == NR { t = $2; n = $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[t " " n] = v; arr[t " " n] = ($1 == "int[]"); order[++cnt] = t " " n; next }
    { want[$1 " " $2] = 1 }
    END {
      while ((getline l < navfile) > 0) nav[l] = 1
      if ("styleable ColorStateListItem_lStar" in val && !("styleable ColorStateListItem_android_lStar" in val)) {
        val["styleable ColorStateListItem_android_lStar"] = val["styleable ColorStateListItem_lStar"]
        order[++cnt] = "styleable ColorStateListItem_android_lStar"
      }
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= cnt; i++) {
        k = order[i]; split(k, p, " ")
        if (names != "-" && !(k in want) || own && p[1] == "styleable") continue
        if (p[1] == "xml" && p[2] in nav) navs = navs "    public static final int " p[2] " = " val[k] ";\n"
        body[p[1]] = body[p[1]] "    public static final " (arr[k] ? "int[] " : "int ") p[2] " = " val[k] ";\n"
        if (!(p[1] in seen)) { seen[p[1]] = 1; types[++tc] = p[1] }
      }
      for (i = 1; i <= tc; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"
      if (navs != "") print "  public static final class navigation {\n" navs "  }"
      print "}"
    }' "$target/aapt/R.txt" "$names" > "$dir/R.java"
}
for pkg in com.welvolia.gameofsongs com.innovation.gameofsongs; do
  awk '{ print $2, $3 }' "$target/aapt/R.txt" > "$target/aapt/all"; write_r "$pkg" "$target/aapt/all"
done
declare -A pkgsyms=()
for d in "$aars"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case " com.welvolia.gameofsongs com.innovation.gameofsongs " in *" $pkg "*) continue;; esac
  awk '{ print $2, $3 }' "$d/R.txt" >> "$target/aapt/syms-$pkg"
done
for f in "$target"/aapt/syms-*; do [ -f "$f" ] && write_r "${f##*/syms-}" "$f"; done
echo "prepare-android: $(ls -d "$aars"/*/ | wc -l) AARs, $(wc -l < "$target/aapt/R.txt") symbols"
