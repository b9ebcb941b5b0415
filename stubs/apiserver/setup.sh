#!/usr/bin/env bash
# Makes what the API stand-in server (stubs/apiserver/ApiServer.java) and its clients need, under target/apiserver/
# (each file only if missing):
#   keystore.jks   self-signed certificate + key for the hosts the app names (server side, -Dapiserver.keystore)
#   truststore.jks that certificate alone, for the client JVM (-Djavax.net.ssl.trustStore, password changeit)
#   hosts          those hosts -> 127.0.0.1 (client JVM: -Djdk.net.hosts.file)
set -euo pipefail
cd "$(dirname "$0")/../.."
dir=target/apiserver
hosts="app.api.example api.example api.travel.example cdn.mapweb.example updates.example"
mkdir -p "$dir"
if [ ! -f "$dir/keystore.jks" ]; then
  san=$(printf 'dns:%s,' $hosts); san=${san%,}
  keytool -genkeypair -alias apiserver -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.example, O=API stand-in" -ext "SAN=$san" \
    -keystore "$dir/keystore.jks" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
  rm -f "$dir/truststore.jks" "$dir/apiserver.crt"
fi
if [ ! -f "$dir/truststore.jks" ]; then
  keytool -exportcert -rfc -alias apiserver -keystore "$dir/keystore.jks" -storepass changeit -file "$dir/apiserver.crt" >/dev/null 2>&1
  keytool -importcert -alias apiserver -file "$dir/apiserver.crt" -keystore "$dir/truststore.jks" -storetype PKCS12 \
    -storepass changeit -noprompt >/dev/null 2>&1
fi
if [ ! -f "$dir/hosts" ]; then
  for h in $hosts; do echo "127.0.0.1 $h"; done > "$dir/hosts"
fi
