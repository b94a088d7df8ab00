<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0">
<channel>
<title>هبة بريس</title>
<link>http://www.hibapress.com/</link>
<item>
<title>إطلاق خط جوي جديد نحو أوروبا</title>
<link>http://www.hibapress.com/details-601.html</link>
<pubDate>Thu, 17 Dec 2026 03:00:00 +0000</pubDate>
<category>اقتصاد</category>
<description><![CDATA[أطلقت شركة الطيران خطا جويا جديدا.]]></description>
</item>
<item>
<title>فيديو: حملة لتنظيف الشواطئ</title>
<link>http://www.hibapress.com/details-602.html</link>
<pubDate>Wed, 16 Dec 2026 10:00:00 +0000</pubDate>
<category>بيئة</category>
<description><![CDATA[حملة لتنظيف الشواطئ.]]></description>
</item>
</channel>
</rss>
