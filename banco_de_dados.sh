#!/usr/bin/env bash
# Instala o MariaDB do Debian (e o Xvfb, que os testes usam) quando faltam, inicia o servidor, cria
# o banco e o usuário do arquivo de configuração dado (por padrão o do programa) e carrega o schema.
# Rodar de novo não faz mal.
set -eu
cd "$(dirname "$0")"
config=${1:-src/main/resources/banco_de_dados/conexao.properties}
valor() { sed -n "s/^$1=//p" "$config" | tr -d '\r'; }
url=$(valor url); banco=${url##*/}; usuario=$(valor usuario); senha=$(valor senha)

if [ ! -x /usr/sbin/mariadbd ] || ! command -v xvfb-run > /dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server xvfb
fi
service mariadb status > /dev/null || service mariadb start

mariadb -e "create database if not exists \`$banco\` character set utf8mb4;
  create user if not exists '$usuario'@'localhost' identified by '$senha';
  grant all on \`$banco\`.* to '$usuario'@'localhost';"
mariadb "$banco" < src/main/resources/banco_de_dados/schema.sql
