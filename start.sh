#!/usr/bin/env bash
# Starts the Eclipse IDE (Debian's Eclipse 4.26 packages) with the code bundle and every descriptor bundle
# in plugins/ started. On a new machine it installs the host packages first (install.sh); it builds when needed.
#   ./start.sh [-data WORKSPACE] [other Eclipse arguments]
# IDE_TESTS=<report file> adds the test bundle (src/test/ide, the built test classes, JUnit), which runs the
# tests that need the running IDE, writes their summary to that file and closes the IDE.
# Under Xvfb when no DISPLAY is set. START_NO_BUILD=1 skips the build; ZOS_STANDIN_DIR names the z/OS host's
# stand-in folder (default ~/zos-standin).
set -euo pipefail
shopt -s nullglob
root=$(cd "$(dirname "$0")" && pwd)
host=$root/target/host
eclipse_plugins=/usr/lib/eclipse/plugins

"$root/install.sh"

if [ "${START_NO_BUILD:-}" != 1 ]; then
	(cd "$root" && mvn -q package -DskipTests)
fi

# Prints "<symbolic name> <version>" of a bundle jar, or nothing when it is no bundle.
bundle_id() {
	unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | awk '
		/^ / { line = line substr($0, 2); next }
		{ if (line != "") print line; line = $0 }
		END { print line }' | awk -F': ' '
		$1 == "Bundle-SymbolicName" { split($2, s, ";"); name = s[1] }
		$1 == "Bundle-Version" { version = $2 }
		END { if (name != "") print name, version }'
}

rm -rf "$host/plugins" "$host/configuration"
mkdir -p "$host/plugins" "$host/configuration"
names=()
add_jar() {
	local id
	id=$(bundle_id "$1")
	[ -n "$id" ] || return 0
	set -- "$1" $id
	ln -sf "$(readlink -f "$1")" "$host/plugins/$2_$3.jar"
	names+=("$2")
}
for jar in $eclipse_plugins/*.jar /usr/share/java/{org.apache.felix.scr,icu4j,atinject-jsr330-api,geronimo-annotation-1.3-spec,batik-css,batik-util,batik-i18n,batik-gui-util,xml-apis-ext,commons-jxpath,servlet-api,eclipse-emf-ecore-change,jna,jna-platform,xz}.jar \
		"$root"/target/host-bundles/*.jar "$root"/target/ftt-code-*.jar; do
	case "$(basename "$jar")" in org.eclipse.equinox.launcher_*) continue ;; esac
	add_jar "$jar"
done
# Debian's SWT jar is SWT 3.122 (4.26) but its manifest says 3.114.100: a copy that says what it is.
swt=$host/swt; rm -rf "$swt"; mkdir -p "$swt/META-INF"
unzip -p /usr/share/java/org.eclipse.swt-4.x.jar META-INF/MANIFEST.MF | tr -d '\r' \
	| sed 's/^Bundle-Version: .*/Bundle-Version: 3.122.0.debian/' > "$swt/META-INF/MANIFEST.MF"
cp "$(readlink -f /usr/share/java/org.eclipse.swt-4.x.jar)" "$host/plugins/org.eclipse.swt_3.122.0.debian.jar"
(cd "$swt" && zip -q "$host/plugins/org.eclipse.swt_3.122.0.debian.jar" META-INF/MANIFEST.MF)
names+=(org.eclipse.swt)

# Descriptor bundles: one folder each, all started. Their classes load through the code bundle, so no lazy
# activation orders their starts: a bundle starts one level after the descriptor bundles it requires.
declare -A level
ids=()
for dir in "$root"/plugins/*/; do
	id=$(basename "$dir")
	cp -r "$dir" "$host/plugins/${id}_1.0.0"
	ids+=("$id")
	level[$id]=5
done
for _ in 1 2 3 4 5 6; do
	for id in "${ids[@]}"; do
		for req in $(tr -d '\r' < "$root/plugins/$id/META-INF/MANIFEST.MF" | awk '/^Require-Bundle:/ {on = 1} on && /^[A-Za-z-]+:/ && !/^Require-Bundle:/ {on = 0} on' \
				| sed 's/^Require-Bundle://' | tr ',' '\n' | sed 's/;.*//; s/ //g'); do
			if [ -n "${level[$req]:-}" ] && [ "${level[$req]}" -ge "${level[$id]}" ]; then level[$id]=$((level[$req] + 1)); fi
		done
	done
done
ours=()
for id in "${ids[@]}"; do ours+=("$id@${level[$id]}:start"); done

if [ -n "${IDE_TESTS:-}" ]; then
	tests=$host/plugins/com.ibm.ftt.code.tests_1.0.0
	cp -r "$root/src/test/ide" "$tests"
	cp -r "$root/target/test-classes" "$tests/classes"
	cp "$root/target/ide-test-lib/junit.jar" "$tests/junit.jar"
	ours+=("com.ibm.ftt.code.tests@12:start")
fi

bundles=()
for name in "${names[@]}"; do
	case "$name" in
		org.eclipse.osgi) ;;
		org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) bundles+=("$name@2:start") ;;
		org.eclipse.core.runtime|com.ibm.ftt.code) bundles+=("$name@start") ;;
		*) bundles+=("$name") ;;
	esac
done
bundles+=("${ours[@]}")
{
	echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "osgi.startLevel=12"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$host/configuration/config.ini"
echo "org.eclipse.urischeme/processedSchemes=eclipse+command" > "$host/customization.ini"

# The z/OS host's stand-in: a folder on this machine (README), laid out on first start.
zos_dir=${ZOS_STANDIN_DIR:-$HOME/zos-standin}
mkdir -p "$zos_dir"/{users,security,mvs,uss,spool}

args=(-install "$host" -configuration "$host/configuration" -consoleLog -clean -nosplash
	-pluginCustomization "$host/customization.ini")
case " $* " in *" -data "*) ;; *) args+=(-data "$root/target/workspace") ;; esac
# The workstation compilers' install folder (the local build runs <folder>/bin/cob2.exe): their stand-in (README).
# Its bin folder is on PATH too: the run of a local application reaches the command interpreter stand-in, cmd.
export PATH="$root/stubs/workstation/bin:$PATH"
launch=(java -Dzos.standin.dir="$zos_dir" -Dosgi.launcherPath="$root/stubs/workstation" ${IDE_TESTS:+-Dide.tests.report="$IDE_TESTS"} -jar /usr/share/java/equinox-launcher.jar "${args[@]}" "$@")
if [ -z "${DISPLAY:-}" ]; then
	exec xvfb-run -a -s '-screen 0 1280x900x24' "${launch[@]}"
fi
exec "${launch[@]}"
