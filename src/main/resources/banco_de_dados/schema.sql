-- Tabelas usadas pelas telas de vendedores. Pode ser carregado de novo sem perder dados.
create table if not exists CIDADES (
    CIDADE_ID   int primary key,
    CIDADE_NOME varchar(100) not null,
    CIDADE_UF   char(2) not null
) character set utf8mb4;

create table if not exists VENDEDORES (
    VENDEDOR_ID                 int auto_increment primary key,
    VENDEDOR_NAME               varchar(100) not null,
    VENDEDOR_COMISSAO           double not null default 0,
    VENDEDOR_DISPOSITIVO        int not null default 0,
    VENDEDOR_CIDADE             int not null default 0,
    VENDEDOR_FONE               varchar(11),
    VENDEDOR_FOTO               mediumblob,
    VENDEDOR_COMISSAO_PED_ELETR double not null default 0,
    VENDEDOR_ATIVO              char(1) not null default 'S'
) character set utf8mb4;

-- A cidade 0 é o "Não Especificada (0)" das telas; as outras são uma capital por UF.
insert ignore into CIDADES (CIDADE_ID, CIDADE_NOME, CIDADE_UF) values
    (0, 'Não Especificada', 'XX'),
    (1, 'Rio Branco', 'AC'), (2, 'Maceió', 'AL'), (3, 'Macapá', 'AP'), (4, 'Manaus', 'AM'),
    (5, 'Salvador', 'BA'), (6, 'Fortaleza', 'CE'), (7, 'Brasília', 'DF'), (8, 'Vitória', 'ES'),
    (9, 'Goiânia', 'GO'), (10, 'São Luís', 'MA'), (11, 'Cuiabá', 'MT'), (12, 'Campo Grande', 'MS'),
    (13, 'Belo Horizonte', 'MG'), (14, 'Belém', 'PA'), (15, 'João Pessoa', 'PB'), (16, 'Curitiba', 'PR'),
    (17, 'Recife', 'PE'), (18, 'Teresina', 'PI'), (19, 'Rio de Janeiro', 'RJ'), (20, 'Natal', 'RN'),
    (21, 'Porto Alegre', 'RS'), (22, 'Porto Velho', 'RO'), (23, 'Boa Vista', 'RR'),
    (24, 'Florianópolis', 'SC'), (25, 'São Paulo', 'SP'), (26, 'Aracaju', 'SE'), (27, 'Palmas', 'TO');
