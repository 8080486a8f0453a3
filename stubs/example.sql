-- Stand-in for the host platform: the example's host data: one site, two catalogs, a few published articles, the admin.
insert into ZCSite (ID, Name, Alias, Language, StaticFileType, OrderFlag) values (1, 'Example site', 'example', 'en', '.shtml', 1);
insert into ZCCatalog (ID, SiteID, ParentID, Name, Alias, Path, InnerCode, TreeLevel, ContentType, OrderFlag, VisibleFlag) values
 (11, 1, 0, 'News', 'news', 'news/', '000001', 1, 'Article', 1, 'Y'),
 (12, 1, 0, 'Sports', 'sports', 'sports/', '000002', 1, 'Article', 2, 'Y');
insert into ZCContent (ID, SiteID, CatalogID, CatalogInnerCode, ContentTypeID, Status, Title, Author, Keyword, Source, Tag, Attribute, Summary, PublishDate, Weight, TopFlag, OrderFlag, AddTime, AddUser) values
 (101, 1, 11, '000001', 'Article', 30, 'Town hall opens', 'Ann', 'town', 'Daily', 'local', 1, 'The new town hall opened.', '2026-12-01 09:00:00', 50, 1, 3, '2026-12-01 08:00:00', 'admin'),
 (102, 1, 11, '000001', 'Article', 30, 'Rain expected', 'Bob', 'weather', 'Wire', 'weather', 0, 'Rain all week.', '2026-12-02 09:00:00', 20, 0, 2, '2026-12-02 08:00:00', 'admin'),
 (103, 1, 12, '000002', 'Article', 30, 'Home team wins', 'Ann', 'football', 'Daily', 'sport', 2, 'A late goal.', '2026-12-03 09:00:00', 80, 0, 1, '2026-12-03 08:00:00', 'admin'),
 (104, 1, 12, '000002', 'Article', 0, 'Draft report', 'Cy', 'draft', 'Daily', 'sport', 0, 'Not published yet.', null, 10, 0, 0, '2026-12-04 08:00:00', 'admin');
insert into ZDCode (CodeType, CodeValue, CodeName, CodeOrder, Memo) values
 ('ContentAttribute', 'image', 'Image news', 1, '1'),
 ('ContentAttribute', 'video', 'Video news', 2, '2');
insert into ZDUser (UserName, BranchInnerCode) values ('admin', '0001');
