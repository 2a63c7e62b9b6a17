-- MariaDB set-up for the library's MySQL stores: the one config.properties names, and the board's,
-- which DatabaseManager opens at board-db.example (mapped to this machine by stubs/hosts).
CREATE DATABASE IF NOT EXISTS welbetia;
CREATE USER IF NOT EXISTS 'welbetia'@'%' IDENTIFIED BY 'welbetia-secret';
GRANT ALL ON welbetia.* TO 'welbetia'@'%';
CREATE DATABASE IF NOT EXISTS forum;
CREATE USER IF NOT EXISTS 'forum'@'%' IDENTIFIED BY '<board-password>';
GRANT ALL ON forum.* TO 'forum'@'%';
