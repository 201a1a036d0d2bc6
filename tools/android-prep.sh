#!/usr/bin/env bash
# Runs in Maven's initialize phase (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies
# has copied every AAR (direct + transitive) to target/aar-files/{main,test}.
#  1. unpack each AAR to target/aars/<group.artifact>/
#  2. explode its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only),
#     which Maven puts on every compile and test class path
#  3. aapt (v1, Debian) links app + AAR resources against API-29 framework-res:
#     target/resources.ap_ for Robolectric, R.java for the app; then one R.java per library package
#     built from that AAR's R.txt with the final ids.
#     Public android resources added after API 29 (attr lStar, color system_neutral1_600, ...) come
#     from a small generated "android" package (id 0x01) built from android-all's android.R$<type>
#     ids, passed as a 2nd -I.
#  AAR res is rewritten where aapt v1 lacks an aapt2 feature: <macro>, <id name>, @id forward refs,
#  fraction <dimen>, format= on android: attrs in styleables; app res/navigation -> res/xml + alias.
#  0. link src/main/java minus tools/excluded-sources.txt into target/src-main (the compiled sources)
# Usage: tools/android-prep.sh <basedir> <builddir> [android-all.jar] [extra:app:R:packages]
#   The 4th argument lists further packages (':'-separated) that get a full copy of the app's R class,
#   for code that imports R from several of its own packages (aapt --extra-packages).
set -euo pipefail
base=${1:-.}; build=${2:-$base/target}; android_all=${3:-}; app_extra_pkgs=${4:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
out_r=$build/generated-sources/r

# The compiled sources: src/main/java minus the files (or folders) listed in tools/excluded-sources.txt,
# linked into target/src-main, which pom.xml names as the source directory.
src_main=$build/src-main
rm -rf "$src_main"; mkdir -p "$src_main"
cp -rs "$(cd "$base/src/main/java" && pwd)/." "$src_main/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$base/tools/excluded-sources.txt" | while IFS= read -r f; do
  rm -rf "${src_main:?}/$f"
done
rm -rf "$out_r"   # no stale R classes from an earlier run
mkdir -p "$out_r" "$build/merged-assets" "$build/classes" "$build/test-classes" "$build/aars"

# aapt v1 rejects two aapt2-only forms that newer AARs use in res/values*/*.xml:
#  <id name="x"/>                        -> "Found tag id where item is expected"
#  <attr format="dimension" name="android:x"/> in a styleable -> 'Attribute "android:x" has already been defined'
#  <dimen name="x">30%</dimen>           -> "Fraction types not allowed"
sanitize_values() { # $1 = res dir
  local f
  # aapt v1 allows no forward reference "@id/x" to an id created later by "@+id/x" (aapt2 does):
  # write every @id/ in XML files (not values) as @+id/, which refers to or creates the id.
  for f in "$1"/*/*.xml; do
    case "$f" in */values*/*) continue ;; esac
    [ -e "$f" ] || continue
    if grep -q '"@id/' "$f"; then perl -pi -e 's#"\@id/#"\@+id/#g' "$f"; fi
  done
  for f in "$1"/values*/*.xml; do
    [ -e "$f" ] || continue
    perl -0pi -e 's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
                  s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
                  s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
                  s#<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g' "$f"
  done
}

# aapt v1 has no <macro> (material >= 1.6 "Found tag macro where item is expected"): inline each
# @macro/name with the macro's text in every XML file of that res dir, then drop the <macro> elements.
inline_macros() { # $1 = res dir
  grep -rlq '<macro' "$1"/values* 2>/dev/null || return 0
  perl -e '
    use strict; my $res = shift; my %m;
    for my $f (glob("$res/values*/*.xml")) { local $/; open my $h, "<", $f or next; my $s = <$h>;
      while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $m{$1} = $2; } }
    for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge; } }
    for my $f (glob("$res/*/*.xml")) { local $/; open my $h, "<", $f or next; my $s = <$h>; close $h; my $o = $s;
      $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}sg;
      $s =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
      if ($s ne $o) { open my $w, ">", $f or die; print $w $s; close $w; } }
  ' "$1"
}

explode() { # $1 = dir of .aar files, $2 = class output dir
  local f d
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$build/aars/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      if [ -d "$d/res" ]; then inline_macros "$d/res"; sanitize_values "$d/res"; fi
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
      touch "$d"
    fi
  done
}
# Without "mvn clean", a changed dependency set would leave stale AAR classes behind: when the set of AARs
# differs from the last run, start from empty class dirs (kotlinc/javac run later in the build anyway).
aar_set=$( (cd "$build/aar-files" && ls main test 2>/dev/null) | md5sum | cut -d' ' -f1)
if [ "$(cat "$build/aars/.aar-set" 2>/dev/null)" != "$aar_set" ]; then
  rm -rf "$build/classes" "$build/test-classes" "$build/aars"
  mkdir -p "$build/classes" "$build/test-classes" "$build/aars"
fi
explode "$build/aar-files/main" "$build/classes"
explode "$build/aar-files/test" "$build/test-classes"
echo "$aar_set" > "$build/aars/.aar-set"
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/test-classes/META-INF/MANIFEST.MF"

# Extension include: every public android resource of android-all (API 35) that API-29 framework-res
# lacks (attrs such as android:lStar for core >= 1.7.0, colors such as system_neutral1_600 for material
# >= 1.5, ...), with its real id and a placeholder value, built as a tiny "android" package (id 0x01) and
# passed as a 2nd -I. Compiled references carry the real ids, so at run time they resolve against
# Robolectric's SDK-35 framework.
ext_args=()
if [ -n "$android_all" ] && [ -f "$android_all" ]; then
  ext=$build/android-ext
  if [ ! -f "$ext/android-ext.apk" ] || [ "$android_all" -nt "$ext/android-ext.apk" ]; then
    rm -rf "$ext"; mkdir -p "$ext/res/values" "$ext/cls"
    types="attr color dimen string integer bool id drawable"
    (cd "$ext/cls" && for t in $types; do unzip -q -o "$android_all" "android/R\$$t.class" || true; done)
    aapt dump resources "$fw" | perl -ne 'print "$1 $2\n" if m{spec resource 0x01\w+ android:(\w+)/(\w+):}' \
      | sort -u > "$ext/old.txt"
    for t in $types; do
      [ -f "$ext/cls/android/R\$$t.class" ] || continue
      javap -constants "$ext/cls/android/R\$$t.class" \
        | T=$t perl -ne 'printf "%s %s 0x%08x\n", $ENV{T}, $1, $2 if /int (\w+) = (\d+);/'
    done | sort > "$ext/new.txt"
    awk 'NR==FNR{old[$1" "$2]=1;next} !(($1" "$2) in old)' "$ext/old.txt" "$ext/new.txt" > "$ext/missing.txt"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
    perl -ne '
      BEGIN { print "<resources>\n" }
      my ($t, $n, $id) = split;
      my %v = (attr => qq{<attr name="$n" format="reference|string|color|dimension|boolean|integer|float|fraction"/>},
               color => qq{<color name="$n">#ff000000</color>}, dimen => qq{<dimen name="$n">0dp</dimen>},
               string => qq{<string name="$n">$n</string>}, integer => qq{<integer name="$n">0</integer>},
               bool => qq{<bool name="$n">false</bool>}, id => qq{<item type="id" name="$n"/>},
               drawable => qq{<drawable name="$n">#00000000</drawable>});
      print "  $v{$t}\n  <public type=\"$t\" name=\"$n\" id=\"$id\"/>\n";
      END { print "</resources>\n" }' "$ext/missing.txt" > "$ext/res/values/values.xml"
    aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext/android-ext.apk"
  fi
  ext_args=(-I "$build/android-ext/android-ext.apk")
fi

# aapt v1 has no "navigation" resource type ("invalid resource directory name: ... navigation"):
# stage the app res, compile nav graphs as res/xml/<name>.xml and alias them as
# <item type="navigation" name="<name>">@xml/<name></item> so R.navigation.<name> still exists.
app_res=$build/app-res
rm -rf "$app_res"; mkdir -p "$app_res"
cp -r "$base/src/main/res/." "$app_res/"
for nd in "$app_res"/navigation*; do
  [ -d "$nd" ] || continue
  q=${nd#"$app_res"/navigation}            # qualifier suffix, e.g. "" or "-land"
  mkdir -p "$app_res/xml$q" "$app_res/values$q"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for f in "$nd"/*.xml; do
      n=$(basename "$f" .xml)
      mv "$f" "$app_res/xml$q/$n.xml"
      echo "    <item type=\"navigation\" name=\"$n\">@xml/$n</item>"
    done
    echo '</resources>'
  } > "$app_res/values$q/zz_navigation_aliases.xml"
  rmdir "$nd"
done
sanitize_values "$app_res"
resargs=(-S "$app_res")
libs=()   # "<package>=<R.txt>" of every library that declares resources
for f in $(ls "$build"/aar-files/main/*.aar 2>/dev/null | sort); do
  d=$build/aars/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  # an R class for each library that declares resources (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$build/merged-assets/"; fi
done
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$build/merged-assets/"; fi
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" "${ext_args[@]}" \
  "${resargs[@]}" \
  -A "$build/merged-assets" \
  -J "$out_r" \
  --output-text-symbols "$build" \
  ${app_extra_pkgs:+--extra-packages "$app_extra_pkgs"} \
  -F "$build/resources.ap_" \
  2> >(grep -v 'Package not found for resource #0101' >&2)   # noise: ids only in the extension include
set +x
# One R class per library package, like AGP: the symbols listed in that AAR's R.txt, with the final ids
# from the app's R.txt (aapt --extra-packages would instead copy ALL symbols into every package: 33 x 2.5 MB).
for lib in "${libs[@]}"; do
  pkg=${lib%%=*}; rtxt=${lib#*=}
  perl -e '
    use strict; my ($full, $lib, $pkg, $outdir) = @ARGV; my %v; my %seen;
    open my $f, "<", $full or die; while (<$f>) { chomp; if (/^(int\[\]|int) (\w+) (\w+) (.*)$/) { $v{"$2 $3"} = [$1, $4]; } }
    open my $l, "<", $lib or die; my %by; my @types;
    while (<$l>) { chomp; next unless /^(int\[\]|int) (\w+) (\w+) /; my ($t, $n) = ($2, $3);
      next if $seen{"$t $n"}++; my $e = $v{"$t $n"};
      next unless $e;   # stale transitive entries of old AARs (e.g. transition 1.3.0 lists fragment anims)
      push @types, $t unless $by{$t}; push @{$by{$t}}, "    public static final $e->[0] $n = $e->[1];"; }
    (my $dir = "$outdir/$pkg") =~ s{\.}{/}g; system("mkdir", "-p", $dir);
    open my $o, ">", "$dir/R.java" or die;
    print $o "package $pkg;\n\npublic final class R {\n  private R() {}\n";
    for my $t (@types) { print $o "  public static final class $t {\n    private $t() {}\n", join("\n", @{$by{$t}}), "\n  }\n"; }
    print $o "}\n";
  ' "$build/R.txt" "$rtxt" "$pkg" "$out_r"
done
# copy-dependencies never deletes: drop the copies so the next build sees exactly the current AAR set
rm -rf "$build/aar-files"
