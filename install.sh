#!/usr/bin/env bash
# Installs what the build, its tests and the IDE need on a new machine (Debian 12): Maven, Debian's Eclipse 4.26
# packages (the unit tests load SWT, whose natives need the GTK libraries these bring), WebKit for the
# welcome page's browser, Xvfb and xdotool.
# Installs only when a package is missing. Used by start.sh, .ci/run and README's build-and-test command.
set -euo pipefail
packages="maven libequinox-launcher-java libeclipse-ui-ide-application-java libeclipse-ui-ide-java
 libeclipse-e4-ui-workbench-java libeclipse-e4-ui-workbench-swt-java libeclipse-e4-ui-workbench-renderers-swt-java
 libeclipse-e4-ui-workbench-addons-swt-java libeclipse-e4-ui-workbench3-java libeclipse-e4-ui-model-workbench-java
 libeclipse-e4-ui-css-swt-theme-java libeclipse-e4-ui-swt-gtk-java libeclipse-e4-ui-ide-java
 libswt-gtk-4-java libswt-gtk-4-jni libswt-cairo-gtk-4-jni libfelix-scr-java libequinox-event-java
 libeclipse-debug-ui-java libeclipse-team-ui-java libeclipse-compare-java libeclipse-search-java
 libeclipse-ui-forms-java libeclipse-ui-editors-java libeclipse-ui-navigator-resources-java
 libeclipse-emf-ecore-xmi-java libeclipse-ui-console-java libeclipse-ltk-ui-refactoring-java
 libeclipse-ui-views-properties-tabbed-java libeclipse-jdt-core-java libeclipse-core-databinding-beans-java
 libbatik-java libcommons-jxpath-java libeclipse-emf-ecore-change-java libservlet-api-java libswt-webkit-gtk-4-jni xvfb xauth xdotool unzip zip"
installed=$(dpkg-query -W -f='${Package} ${db:Status-Status}\n' $packages 2>/dev/null || true)
missing=$(echo "$installed" | awk '$2 == "installed" {print $1}' | sort | comm -13 - <(echo $packages | tr ' ' '\n' | sort))
if [ -n "$missing" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi
