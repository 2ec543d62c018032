#!/usr/bin/env bash
# Makes the self-signed certificate of the stand-in store server (stubs/StoreServer.java), not of the real store.
#   bash stubs/make-cert.sh <dir> [storepass]        (storepass defaults to "changeit")
# Writes, for localhost with SAN dns:localhost,ip:127.0.0.1:
#   <dir>/server.p12      PKCS12 keystore with key and certificate: StoreServer's <keystore> argument
#   <dir>/server.pem      the certificate in PEM, for curl --cacert
#   <dir>/truststore.p12  PKCS12 trust store holding the certificate, for the app's JVM:
#                         -Djavax.net.ssl.trustStore=<dir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=<storepass>
#                         -Djavax.net.ssl.trustStoreType=PKCS12
set -euo pipefail
dir=${1:?usage: make-cert.sh <dir> [storepass]}
pass=${2:-changeit}
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/server.pem" "$dir/truststore.p12"
keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$dir/server.p12" -storepass "$pass" -keypass "$pass" 2>/dev/null
keytool -exportcert -rfc -alias localhost -keystore "$dir/server.p12" -storepass "$pass" -file "$dir/server.pem" 2>/dev/null
keytool -importcert -noprompt -alias localhost -file "$dir/server.pem" -storetype PKCS12 -keystore "$dir/truststore.p12" \
  -storepass "$pass" 2>/dev/null
echo "$dir/server.p12 $dir/server.pem $dir/truststore.p12"
