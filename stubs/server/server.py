#!/usr/bin/env python3
"""Stand-in for the apps' business back end, which can't be had here.

A small HTTP server on 127.0.0.1 that keeps its data in memory, loaded from data.json beside it.
Routes are "METHOD path" keys of data.json's "routes"; each value says what the route does:
  {"data": ...}                       answers that data
  {"list": "<collection>"}            pages ("page", "page_size") and filters (other query fields
                                      equal to item fields) the collection, its items' {"@from"}
                                      objects answered as in "data" (below; a team's name from its record)
  "into": "<key>" (with "list")       answers the route's "data" with the page under that key
  "any": {"<field>": "<value>"}       (with "list") that query value filters nothing ("all" tabs;
                                      "*": no value of it does, e.g. the user's own position); with
                                      "among" that value of its query field takes every item
  "like": ["<field>"]                 (with "list") that query field takes items whose field holds it
  "prefix": ["<field>"]               (with "list") that query field takes items whose field begins it
                                      (the month "2026-12" of an asked day "2026-12-16")
  "by": {"<query field>": "<field>"}  (with "list") that query field filters the items' other field
                                      (with "every": that posted field picks the items by that field)
  "only": {"<field>": "<value>"}      (with "list" or "days") only the items whose field has that value
  "sort": ["<query field>", "<query field>"]  (with "list") items sorted by the item field the first names
                                      (numbers), descending when the second is "desc"; a third, "<field>":
                                      most of that item field first before (the order when none is asked)
                                      (the first may be {"<query field>": {"<value>": "<field>"}}: the item
                                      field the asked value names, "-<field>" descending)
  "near": true (with "list")          the query's "lat", "lng" filter nothing; the items nearest them come first
  "joined": {"<field>": ["<collection>", "<its field>", "<value>"]}  (with "list") only the items whose
                                      field names an item of that collection whose field has that value
                                      (e.g. the assists of a cooperation not ended)
  "period": "<field>" (with "list")   only the items whose field's day is in the asked period (as "figures")
  "range": {"<field>": ["<query field>", "<query field>"]}  (with "list") only the items whose field, a
                                      number, is within the asked low and high (a bound not sent, empty
                                      or no number limits nothing; e.g. a rent between two amounts)
  "count": "<key>" (with "into")      also answers how many items match under that key
  "many": {"<key>": "<field>"} (with "into")  also answers under that key how many matching items have
                                      that field set, as "tally" counts ("=<field>": it added up, a month's totals)
  "per": {"in": "<collection>", "on": ["<its field>", "<item field>"], "tally": {"<name>": "<its field>"}}
                                      (with "list", or "@per" in an "@from") each item also takes the tally
                                      of the collection's items whose field is the item's (a day: in the
                                      asked period), and its "ratio"s; "per" inside: those items first
                                      take their own (orders per store, then stores per koji); "sender"
                                      inside: only those whose field is the user's own (his own gifts)
  "taxed": ["<fee key>", "<net key>", "<sum key>", "<route>", "<query field>"]  (with "many", or a
                                      "write" or "detail": its item's fields) also answers the sum's share at the
                                      "rate" (percent) of the route's data entry whose id the query
                                      field names, and the sum less it (a commission's tax by its invoice)
  "head": {"<key>": "<field>"} (with "into")  also answers under that key the first matching item's
                                      field (the asked member's name above his rows)
  "own": {"<key>": ["<field>", "<info field>"]}  (with "into") also answers under that key the matching
                                      item whose field is the logged-in user's own, from my-info, else
                                      the route's "data" under that key, else null (the user's team's
                                      row in a ranking; where it isn't ranked, its poster alone); in a
                                      route of "data" alone: of the list answered under that key, the
                                      items whose field is the user's own ([] for none: his team's place)
  "also": {"<key>": "<collection>"}   (with "into") also answers under that key the collection's items
                                      that the query fields, but the "like" ones, filter (per city)
  {"detail": "<collection>", "key": "<query field>"}   the item whose id is that field, its
                                      {"@from"} objects answered as in "data" (below); the route's
                                      "data": fields the item lacks
  "on": "<item field>" (with "detail") the item whose that field, not its id, is the asked value
                                      (with "write": is the key's value; none such: a new item)
  "wrap": "<key>", "join": {"<key>": ["<collection>", "<item field>"]}   (with "detail") answers the
                                      item under that key, and beside it the collection's item whose
                                      id the item's field names
  {"write": "<collection>"}           adds the posted fields as an item (or updates the item with the
                                      same id), so later reads show it
  "key": "<posted field>" (with "write") the field that names the item's id (else "id")
  {"drop": "<collection>", "key": "<field>"}   removes the item whose id is that field
  "values": {"<field>": {"<value>": {...}}}  (with "write") that posted value stands for those fields
  "first": true (with "write")        a new item goes first (lists answer the newest first)
  "make": {"<collection>": {...}}    (with "write") a new item also adds to that collection an item of
                                      its id with those fields, as "text" forms them (a new store's page)
  "record": {"<collection>": {...}}  (with "write") each write, new item or not, also adds to that
                                      collection an item of its own next id, first, with those fields as
                                      "text" forms them and the time (created_at): a claimed reward's record;
                                      its "@from" objects answered as in "data", their "@match" asking the
                                      written item's fields (the signing user's streak)
  "sum": {"<field>": ["<list field>", "<its field>"]}  (with "write") the item's field is that field of
                                      the items in its list field (made by "items") added up
  "items": {"<field>": ["<collection>", "<posted>"]}  (with "write") the item's field is the
                                      collection's items the posted ids ("3,7", or the list "as"
                                      made of a JSON text) name, in that order; a third, "<its field>":
                                      the field of the list's entries that names them
  "copy": {"<field>": "<posted>"}     (with "write") the item's field also takes that posted value
                                      (or its own "id"); ["<posted>"]: as a list of its values ("3,7": each)
  "mask": {"<field>": "<posted>"}     (with "write") the item's field is that posted card number as it is
                                      shown, its first and last four digits ("6225 **** 1234")
  "take": {"<field>": ["<collection>", "<posted>", "<its field>"]}   (with "write") the item's field
                                      is that field of the collection's item the posted id names
                                      (ids "3,7": those items' fields, joined by ",")
  "sender": {"<field>": "<info field>"}  (with "write") the item's field takes the logged-in user's
                                      own, from my-info (e.g. an order's sender's name and team);
                                      with "list" (or "every"): only the items whose field is the user's own;
                                      with "data" or "detail": that query field is the user's own (what
                                      its "@match" and "key" read: e.g. a store manager's store wallet),
                                      and a "detail"'s item whose field is another's is not found (a
                                      store's record asked by its id from another store); a "users"
                                      entry's "sender": false reads any (the koji's own view of orders)
  "owned": {"<field>": "<text>"}      (with "write") the items that "items" and "link" name are only those
                                      whose field is the written item's ("sender": the user's own); none
                                      left: refused with that message (a store's commissions withdrawn
                                      by its own manager only)
  "info": "<route>" (with "sender")   the route whose data is the user's own instead of my-info; an
                                      info field "<object>.<key>" is that key inside it
  "split": "<posted field>" (with "write")  that field, a JSON list (text), makes one item per entry,
                                      each with the entry's fields over the other posted ones
  "code": "<field>" (with "write")   a posted SMS "code" names the phone it was sent to, which the
                                      item's field takes; a code sent to none is refused as log-in
                                      refuses it (e.g. a koji invited by the code sent to his phone)
  "user": {"<field>": "<info field>"}  (with "code") the item's field takes that phone's user's own,
                                      from my-info's "users" (e.g. the invited koji's name)
  "urls": ["<field>"] (with "write")  that posted field, uploaded pictures' ids, is kept as their urls
  "same": {"<field>": ["<a>", "<b>"]}  (with "write") the item's field is "1" when its amounts a and b
                                      are equal, else "0"
  "stamp": "<field>[,<field>]" (with "write")   each of those item's fields takes the time it was written
                                      ("<field>@<n>": the day n months on, e.g. a new listing's period)
  "pics": ["<field>"] (with "write")  that posted field, uploaded pictures' ids ("61,62"), is kept as
                                      [{"img_id", "id", "url", "imgurl"}] of those pictures (an entry that is
                                      a picture's address, "http://…/pic/u61.jpg", names that picture)
  "at": {"<field>": "<object>.<key>"}  (with "write") the item's field is kept at that place inside it
                                      instead (e.g. an order's status inside its order_info); a list on
                                      the way is entered at that place ("order_history.0.<key>": the first);
                                      a list of places: at each of them (a bare key: the item's own field)
  "trail": {"<field>": {...}}         (with "write") the item's list field also takes that entry with the
                                      time (created_at), added last (e.g. an order's time line)
  "tick": {"<list field>": ["<posted>", "<entry field>", "<flag field>"]}  (with "write") each entry of
                                      the item's list takes in its flag field "1" when its entry field is
                                      one of the posted ids ("1,3"), else "0" (an order's granted assists)
  "link": {"<field>": ["<collection>", "<item field>"]}   (with "write") the collection's item that
                                      posted field names takes the written item's id in its field
                                      (each item its ids "3,7" or its list name; a third, "<its field>":
                                      the field of the list's entries that names them)
  "serial": {"<field>": "<prefix>"}   (with "write") a new item's field is its number: the prefix, the
                                      day and its id ("TX202612160004")
  {"upload": "<field>"}               keeps the picture posted Base64 in that field (a "data:" prefix
                                      dropped) and answers its own "img_id" (counting on from the
                                      route's "data" one) and "url" (/pic/u<img_id>.jpg)
  "log": ["<collection>", "<field>"]  (with "upload") the collection also takes the picture's url
                                      under that field, with the time (created_at) and the user's phone
                                      (mobile), and the answer carries it under the posted field's name too
  {"area": "<collection>", "key": "<query field>"}   the region that field names ("city_data") and
                                      the regions under it ("district_data")
  "among": {"<query field>": "<field>"}  (with "list" or "figures") that query field, ids ("11,12"), takes the
                                      items whose field is one of them; {"<kind>": "<field>"}: the field
                                      the query's "kind" field names (e.g. dimension_type: project, koji)
  {"figures": "<collection>", "tally": {"<name>": "<item field>"}, "date": "<item field>"}   answers
                                      the route's "data" with the tally of the items dated in the asked
                                      period (start_time..end_time, else time_type: 1 today .. 10 last
                                      year); "history": "<key>" also the same per day under that key ("":
                                      answers that list alone);
                                      "rows": "<key>" also the counts as [{"name", "value"}], in the tally's
                                      order, under that key (a funnel; "": answers that list alone)
  "group": {"<key>": "<item field>"}  (with "list" or "figures") one row per value of those item fields among the
                                      matching items: the values under their keys, the tally of the row's items
                                      and its "ratio"s; "with": ["<collection>", "<field>"] a row also
                                      takes the fields of the collection's item whose field is the row's
                                      (its "@from" objects answered);
                                      "rank": {"<query field>": {"<value>": "<key>"}} the rows sorted as "sort"
                                      sorts them, most of the key the asked value names (else the first)
                                      first, each with its "rank" and that key's "value"
  "tally": {"<name>": "<item field>"}  (with "figures", "group", "days", "per") each name counting the items
                                      whose field is set: not "" or "0" ("!<field>": not set; a day: in the
                                      asked period for "per", on that day for "days"); "+<field>": how many
                                      different values it has, "=<field>": it added up; {"<field>": "<posted>"}
                                      (with "write"): the item's field is how many ids ("3,7") were posted
  "ratio": {"<key>": ["<a>", "<b>"]}  (with "group" or "per") a row's key is its a / b as a percentage
                                      ("40%", "40.5%")
  {"days": "<collection>", "tally": {"<name>": "<item field>"}}   each day of the asked period
                                      (as "figures"; none: the items' days),
                                      with the tally of the items on that day
  "total": true (with "days")         answers the period's tallies summed, as one object of counts
  {"sms": true} / {"login": true}     send-SMS makes a code, printed here as a gateway would send it;
                                      log-in checks the phone and that code (or its finger code) and
                                      answers "data" (its "@from" objects too); "key": "<posted field>" (with "sms") the field
                                      that names the phone (else "mobile")
  {"finger": true}                    the SMS code posted ("code") names the phone it was sent to: that
                                      phone gets a finger code, answered as {"code"}, that its log-in
                                      then takes in place of an SMS code (fingerprint log-in)
  "step": {"in": ["<collection>", "<posted field>", "<list field>"], "set": {...}, "pics": {"<field>": "<posted>"}}
                                      (with "write") the collection's item that posted field names has
                                      passed a step: the list's step with "set"'s status (else a copy of
                                      the last step with "set" and the time, added last, whose status
                                      the item takes) holds in each field the picture at that posted
                                      address (/pic/u<img_id>.jpg) as [{"id", "imgurl"}]
  "echo": true (with "write")         answers the written item instead of null
  "answer": true (with "write")       answers the route's "data" instead of null (what a scan found)
  "nest": {"<field>": "<object>"}     (with "echo") also answers that field inside that object
  "new": {...} (with "write")         fields a newly added item starts with
  "put": {...} (with "write")         fields a written item takes each time (an edited listing goes back
                                      to review)
  "as": {"<field>": "<item field>"}   (with "write") that posted field, a JSON text, is kept as what
                                      it holds under the item's name (a JSON text in it too)
  "imgs": {"<object>.<field>": "<key>"}  (with "write") the picture ids ("61,62") at that place of the
                                      item (through lists) are kept beside it under that key as
                                      [{"id", "imgurl"}] (a draft's photos as its detail reads them)
  {"pick": "<collection>", "key": "<field>", "into": "<key>", "keep": "<route>"}   answers the route's
                                      "data" with, under that key, its own items then the collection's
                                      items the field names ("3,7,9"), in that order; the kept route's
                                      "data" answers the user the same list under that key afterwards
                                      (kept for him as "edit" keeps it);
                                      "mark": "<field>" sets each item's field to its place in the
                                      picked order ("1", "2", ...; "" when not picked); with "sender":
                                      only the items whose field is the user's own are picked and marked
  "msg": "<text>"                     the message an ok answer carries (else "ok")
  "qr": {"<field>": "<text>"}         the answered data's field is a QR code (PNG, Base64) of that text,
                                      each "{<query field>}" in it the asked value
  {"edit": "<route>", "set": {"<field>": "[<object>.]<key>"}}   puts each sent field at that place in
                                      that route's data for the user (kept) and answers the whole of it;
                                      a list of places puts it at each of them;
                                      "<list>.<n>.<key>": in the n-th entry of that list of the data, the
                                      user's own copy of it (a route whose data has none: nothing there);
                                      "check": "<field>": that field, when sent, needs its phone's SMS "code"
                                      ("edit": [<route>, ...]: each of those routes, answering the first's)
  "id": "<id>" (with "detail"/"write") the item a request that names none (by the route's "key", or empty) is
                                      about (the user's own record, e.g. a setting that is written
                                      and read back); with "list", the value of that query field a
                                      request that sends none filters by (e.g. the user's own team, only
                                      added kojis; "key": "time_type", "id": "5": this month's when none
                                      is asked)
  {"im": "send"|"list"|"search"|"read"}  the IM messages between two users (see im() below)
  {"punch": "<day route>", "rule": "<rule route>", "status": {"<type>": {...}}, "keep": "<collection>"}
                                      a clock-in, its type worked out from the user's rule and day
                                      (see punch() below)
  "case": {"<posted field>": {"<value>": {...}}}   a request whose field has that value ("*": any
                                      sent value) is answered by that route instead (e.g. per "type"),
                                      its own "case" too (per "type", then per "status")
  "each": true (with "write")         the key's posted ids ("7,8") each name an item that takes the write
  "every": "<field>" (with "write")   each kept item whose field has the posted value takes the write
                                      (e.g. all messages of a type read); none is added ("answer": answered
                                      all the same when none takes it; "kept": refused with its message)
  "kept": "<text>" (with "write")    only a kept item (named by the key) takes the write; none: refused
                                      with that message
  "refuse": {"<field>": {"<value>": "<text>"}}  (with "write") a kept item whose field has that value
                                      is refused with that message (a coupon already verified)
  "once": {"<field>[,<field>]": "<text>"}  (with "write") a new item whose those fields are a kept
                                      item's is refused with that message (e.g. a coupon taken twice)
  "replace": "<field>" (with "each")  the sent ids are the whole set: the items whose field has the posted
                                      value (the same contract) and whose id is not sent are dropped first
  "text": {"<field>": "<text>"}       (with "write") the item's field is that text, each "{<field>}" in it
                                      the item's own field ("" when none; the texts inside lists and objects
                                      too): a policy's title from its month, an order's copy text; a text
                                      that is "{<field>}" alone of a list (or object) field is that list
                                      (a new store's pictures)
  "url": {"<field>": "<posted>"}      (with "write") a new item's field is the address (/pic/u<id>.jpg)
                                      of the uploaded picture that posted id names
  "down": "<field>" (with "write")    the item's field, a count, goes one down (not below 0; a prop used)
  "hand": {"<posted>": {"<field>": "<value>"}}  (with "write") when the item had those values before the
                                      write, the collection's item the posted id names takes them (and
                                      their "values"), e.g. a leaving captain hands over the captaincy
  "lower": {"<posted>": "<route>.<key>"}  (with "write") that amount in the route's data goes down by
                                      the posted amount for the user, kept as "edit" keeps it (a cash-out
                                      lowers the balance); ["<collection>", "<posted>", "<its field>"]: the
                                      amount in that field of the collection's item the posted id names
  "tell": {"<route>.<key>": "<text>"}  (with "write") that key of the route's data takes the text (as
                                      "text" forms it) for the user whose phone is the item's "mobile" (else
                                      the logged-in user), kept as "edit" keeps it (a member who leaves his
                                      team has none in his my-info); "<route>.<object>.<key>": that key inside
                                      it (a renamed store in the user's own info); "<collection>.<key>": the key
                                      of that collection's item of the written item's id (a renamed team in the lists)
  "either": {"<query field>": ["<field>", ...]}   (with "list") that query field takes items any of
                                      whose fields hold it (e.g. a name or a phone)
  "mine": "<query field>"             that query field is the logged-in user's phone (with "key"/"id":
                                      before any log-in, that one), e.g. the user's own orders
  "users": {"<phone>": {...}}         what the route does for the user logged in with that phone
                                      (merged over the route's own keys, objects key by key); others
                                      get the route itself
An object {"@from": "<collection>", "<field>": "<value>", ...} in an answered "data" is answered as
the collection's items whose fields have those values; "@order": "<field>" takes only the items
whose field is set, sorted by it; "@today": "<field>" only those whose field is today's date;
"@per" and "@sort" (as "per" and "sort" of a "list") count and order them;
"@within": {"<field>": "<time_type>"} only those whose field's day is in that period (as "figures": 1
today, 3 this week, 5 this month); "@one": true answers the first of them (none: "@else", else null);
"@count": true answers how many they are, "@streak": "<field>" on how many days in a row their field
falls, back from today (from yesterday when today has none: a user's sign-in streak), {"@add": [...]}
the values in the list (each answered as here) added up ("@less": [...] less those of that list: what is left
of a limit, e.g. a month's sends),
"@last": "<field>" the last one's field, "@top": "<field>" the value of that field most of them have
(the first met of equals; none: "@else", else ""); "@match":
{"<field>": "<query field>"} only those whose field is the asked value or a day or time of it (a month
"2026-12" holds "2026-12-14", a day its times "2026-12-14 10:00:00"; none asked filters nothing);
"@between": {"<field>": ["<query>", "<query>"]} those whose field's day is within the asked days (a
number: within the asked numbers, e.g. a map's bounds); "@sum": "<field>" answers their total of that
field ("@total": the same written as an amount, "60"); "@place": ["<field>", "<sum field>", "<query field>"] the
asked value's place (1, 2 ...) among the values of that field by their items' total of the sum field;
"@group": ["<field>", "<key>"] answers them as [{"<field>": <value>, "<key>": [its items]}], one per
value of that field, in order, each also with "@each": {"<name>": "<item field>"}: the group's total of
that field ("#": how many; "=<field>": the first's field); "@nest": {"<key>": ["<collection>", "<field>"]}
each also with under that key the collection's items whose field is its id (["<collection>", "<field>", "#"]:
how many), those of its own collection nested the same way (a department's departments and members, a tree).
The user's own fields that the options read from my-info (or the "info" route) are answered the same way.
An object {"@chain": [<a>, <b>]} is a's change from b (each answered as above, e.g. two "@count"s) as a
percentage ("-20%"; b 0: "0%"). An object {"@asked": "<query field>"} is the asked value; {"@form": "<text>"} that text,
each "{<query field>}" in it the asked value (with "sender": the user's own, e.g. his id in his share link); {"@now": "<format>"} the time now in that format
(strftime; "%a" the weekday, 星期一 ... 星期日: the day a "today" screen asks for).
A city name (fields "city", "city_name") is the same city with or without its 市, wherever items are
matched by it.
Strings in the data that start with "/pic/" are answered as this server's own address (the
request's Host): GET /pic/<name> serves the picture uploaded under that name, else a plain
placeholder picture. Strings that start with "/pic64/" are answered as that picture's PNG bytes in
Base64. Strings that start with "/files/" are answered as this server's address too: GET /files/<name>
serves the file of that name in files/ beside this one (the flexible worker's agreement, union.pdf).
GET /_received lists the requests so far and GET /_sms the last code sent to each phone (for the
tests and the start, as the user reads the message).
Answers use the apps' envelope {"state": {"code", "msg"}, "data": ...}: 10200 is ok.
Usage: server.py [port]   (default 8765; the start command and the tests pass their own)
"""
import base64, calendar, datetime, json, math, os, random, re, struct, sys, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
OK, FAIL = 10200, 10500


class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            spec = json.load(f)
        self.routes = spec["routes"]
        self.collections = spec.get("collections", {})
        self.codes = {}          # mobile -> last code sent
        self.fingers = {}        # mobile -> its fingerprint log-in code
        self.received = []       # every request, for tests: [method, path, fields]
        self.user = ""           # the phone of the last log-in
        self.pictures = {}       # name -> the bytes of an uploaded picture
        self.lock = threading.Lock()

    def handle(self, method, path, fields):
        with self.lock:
            self.received.append([method, path, fields])
            route = self.routes.get("%s %s" % (method, path.strip("/")))
            if route is None:
                return 404, {"state": {"code": 10404, "msg": "no such path"}}
            who = fields.get("mobile", "") if route.get("login") else self.user
            route = merge(route, route.get("users", {}).get(who, {}))
            done = None
            while route.get("case") and route is not done:     # a case's route may have its own "case"
                done = route
                for k, cases in done["case"].items():
                    if fields.get(k):
                        route = cases.get(fields[k], cases.get("*", route))
            out = self.answer(route, fields)
            if "msg" in route and out["state"]["code"] == OK:
                out["state"]["msg"] = route["msg"]
            return 200, out

    def answer(self, route, fields):
        fields = self.own(route, fields)
        if route.get("sms"):
            code = "%06d" % random.randint(0, 999999)
            phone = fields.get(route.get("key", "mobile"), "")
            self.codes[phone] = code
            print("SMS to %s: %s" % (phone, code), flush=True)
            return envelope(OK, None)
        if route.get("login"):
            mobile = fields.get("mobile", "")
            if not mobile or fields.get("code") not in {self.codes.get(mobile), self.fingers.get(mobile)} - {None}:
                return envelope(FAIL, None, "验证码错误")
            self.user = mobile
            return envelope(OK, self.fill(route.get("data"), fields))
        if route.get("finger"):
            mobile = self.sent_to(fields.get("code"))
            if mobile is None:
                return envelope(FAIL, None, "验证码错误")
            self.fingers[mobile] = "%08d" % random.randint(0, 99999999)
            return envelope(OK, {"code": self.fingers[mobile]})
        if "im" in route:
            return im(self, route["im"], fields)
        if "punch" in route:
            return punch(self, route, fields)
        if "figures" in route:
            start, end = period(fields)
            items = [i for i in self.among(route, fields, self.collections.get(route["figures"], []))
                     if start <= str(i.get(route["date"], ""))[:10] <= end]
            if "group" in route:
                return envelope(OK, self.group(route, fields, items))
            count = lambda its: tally(its, route.get("tally", {}))
            data = dict(self.fill(route.get("data"), fields) or {}, **count(items))
            if "history" in route:
                days = sorted({str(i[route["date"]])[:10] for i in items})
                data[route["history"]] = [dict(count([i for i in items if str(i[route["date"]]).startswith(d)]), date=d) for d in days]
                if not route["history"]:
                    return envelope(OK, data[""])
            if "rows" in route:
                data[route["rows"]] = [{"name": k, "value": data[k]} for k in route["tally"]]
                if not route["rows"]:
                    return envelope(OK, data[""])
            return envelope(OK, data)
        if "list" in route:
            wild, like, either = route.get("any", {}), route.get("like", []), route.get("either", {})
            prefix = route.get("prefix", [])
            fields = dict({route.get("by", {}).get(k, k): v for k, v in fields.items()}, **route.get("only", {}))
            fields.update(self.sender(route))
            near = ("lat", "lng") if route.get("near") else ()
            pick = lambda c, skip=(): [i for i in self.collections.get(c, [])
                                       if all(v in str(i.get(k)) if k in like else str(v).startswith(str(i.get(k))) if k in prefix
                                              else same(k, i.get(k), v)
                                              for k, v in fields.items() if k in i and wild.get(k) not in (v, "*") and k not in tuple(skip) + near)
                                       and all(any(str(fields[q]) in str(i.get(f, "")) for f in fs) for q, fs in either.items() if fields.get(q))]
            items = [self.fill(i, fields) for i in self.among(route, fields, pick(route["list"], route.get("among", {})))]
            for f, (c, g, v) in route.get("joined", {}).items():
                items = [i for i in items if same(g, (self.item(c, i.get(f)) or {}).get(g), v)]
            if "period" in route:
                start, end = period(fields)
                items = [i for i in items if start <= str(i.get(route["period"], ""))[:10] <= end]
            if "per" in route:
                items = self.per(route["per"], items, fields)
            if "group" in route:
                items = self.group(route, fields, items)
            for f, bounds in route.get("range", {}).items():
                low, high = (float(fields[q]) if re.fullmatch(r"\d+(\.\d+)?", str(fields.get(q, ""))) else None for q in bounds)
                items = [i for i in items if (low is None or float(i.get(f) or 0) >= low) and (high is None or float(i.get(f) or 0) <= high)]
            ranked(items, fields, *route.get("sort", ["", ""]))
            if near and fields.get("lat") and fields.get("lng"):
                items.sort(key=lambda i: (float(i["lat"]) - float(fields["lat"])) ** 2 + (float(i["lng"]) - float(fields["lng"])) ** 2)
            page, size = int(fields.get("page", 1)), int(fields.get("page_size", 10))
            data = dict(self.fill(route.get("data"), fields) or {}, **{k: pick(c, like) for k, c in route.get("also", {}).items()})
            if "count" in route:
                data[route["count"]] = str(len(items))
            data.update(tally(items, route.get("many", {})))
            self.taxed(route, data, fields)
            for k, f in route.get("head", {}).items():
                data[k] = items[0].get(f, "") if items else data.get(k, "")
            for k, (f, g) in route.get("own", {}).items():
                own = str(self.info().get(g))
                data[k] = next((i for i in items if str(i.get(f)) == own), data.get(k))
            items = items[(page - 1) * size: page * size]
            if "into" in route:
                return envelope(OK, dict(data, **{route["into"]: items}))
            return envelope(OK, items)
        if "area" in route:
            regions = self.collections.get(route["area"], [])
            city = next((i for i in regions if same("city", i.get("region_name"), fields.get(route["key"], ""))), None)
            if city is None:
                return envelope(FAIL, None, "not found")
            return envelope(OK, {"city_data": city, "district_data": [i for i in regions if i.get("parent_id") == city["region_id"]]})
        if "days" in route:
            items, names = self.collections.get(route["days"], []), route["tally"]
            items = [i for i in items if all(same(k, i.get(k), v) for k, v in route.get("only", {}).items())]
            dated = sorted(str(i[f])[:10] for i in items for f in names.values() if i.get(f))
            start, end = period(fields)
            d, last = (datetime.date.fromisoformat(start or dated[0]), datetime.date.fromisoformat(end if end < "9999" else dated[-1]))
            out = []
            while d <= last:
                out.append(dict({k: int(n) for k, n in tally(items, names, (d.isoformat(),) * 2).items()}, date=d.isoformat()))
                d += datetime.timedelta(days=1)
            if route.get("total"):
                return envelope(OK, {k: str(sum(o[k] for o in out)) for k in names})
            return envelope(OK, out)
        if "detail" in route:
            i = self.item(route["detail"], fields.get(route.get("key", "id")), route.get("on", "id"))
            if i is None or not all(same(k, i.get(k), v) for k, v in self.sender(route).items() if k in i):
                return envelope(FAIL, None, "not found")
            i = dict(self.fill(route.get("data") or {}, fields), **self.fill(i, fields))
            self.taxed(route, i, fields)
            join = {f: self.item(c, i.get(k)) for f, (c, k) in route.get("join", {}).items()}
            return envelope(OK, dict({route["wrap"]: i}, **join) if "wrap" in route else i)
        if "edit" in route:
            if route.get("check") in fields and self.codes.get(fields[route["check"]]) != fields.get("code"):
                return envelope(FAIL, None, "验证码错误")
            names = [route["edit"]] if isinstance(route["edit"], str) else route["edit"]
            for name in names:
                mine = self.kept(name)
                for k, places in route["set"].items():
                    for place in (places if isinstance(places, list) else [places]) if k in fields else []:
                        outer, _, key = place.rpartition(".")
                        top, _, n = outer.partition(".")
                        full = self.info(name).get(top) if n.isdigit() else None
                        if isinstance(full, list) and int(n) < len(full):
                            mine.setdefault(top, json.loads(json.dumps(full)))[int(n)][key] = fields[k]
                        elif not n.isdigit():
                            (mine.setdefault(outer, {}) if outer else mine)[key] = fields[k]
            first = self.mine(self.routes[names[0]])
            return envelope(OK, self.fill(first.get("data"), self.own(first, {})))
        if "upload" in route:
            n = int(route["data"]["img_id"]) + len(self.pictures)
            self.pictures["u%d.jpg" % n] = base64.b64decode(fields.get(route["upload"], "").split(",")[-1])
            up = {"img_id": str(n), "url": "/pic/u%d.jpg" % n}
            if "log" in route:
                c, f = route["log"]
                up[route["upload"]] = up["url"]
                log = self.collections.setdefault(c, [])
                log.append({"id": str(len(log) + 1), "created_at": time.strftime("%Y-%m-%d %H:%M:%S"), f: up["url"], "mobile": self.user})
            return envelope(OK, up)
        if "drop" in route:
            items = self.collections.get(route["drop"], [])
            items[:] = [i for i in items if str(i.get("id")) != fields.get(route["key"])]
            return envelope(OK, None)
        if "pick" in route:
            mine = self.sender(route)
            items = {str(i.get("id")): i for i in self.collections.get(route["pick"], [])
                     if all(same(k, i.get(k), v) for k, v in mine.items())}
            data = dict(route.get("data") or {})
            picked = [items[k] for k in fields.get(route["key"], "").split(",") if k in items]
            data[route["into"]] = data.get(route["into"], []) + picked
            for i in items.values() if "mark" in route else []:
                i[route["mark"]] = str(picked.index(i) + 1) if i in picked else ""
            if "keep" in route:
                self.kept(route["keep"])[route["into"]] = data[route["into"]]
            return envelope(OK, data)
        if "write" in route and route.get("split"):
            out, rest = envelope(OK, None), {k: v for k, v in fields.items() if k != route["split"]}
            sent = fields.get(route["split"]) or "[]"
            for one in sent if isinstance(sent, list) else json.loads(sent):
                out = self.answer(dict(route, split=None), dict(rest, **{k: str(v) for k, v in one.items()}))
            return out
        if "write" in route and route.get("each"):
            key, out = route.get("key", "id"), envelope(OK, None)
            if "replace" in route:
                f, sent = route["replace"], str(fields.get(key, "")).split(",")
                kept = self.collections.setdefault(route["write"], [])
                kept[:] = [i for i in kept if str(i.get(f)) != str(fields.get(f)) or str(i.get("id")) in sent]
            for one in [i for i in str(fields.get(route.get("key", "id"), "")).split(",") if i]:
                out = self.answer(dict(route, each=False), dict(fields, **{key: one}))
            return out
        if "write" in route and route.get("every"):
            f, out = route["every"], envelope(OK, self.fill(route.get("data"), fields) if route.get("answer") else None)
            g, mine = route.get("by", {}).get(f, f), self.sender(route)
            takers = [i for i in self.collections.get(route["write"], []) if fields.get(f) and same(g, i.get(g), fields[f])
                      and all(same(k, i.get(k), v) for k, v in mine.items())]
            if not takers and "kept" in route:
                return envelope(FAIL, None, route["kept"])
            for i in takers:
                out = self.answer(dict(route, every=None, key="id"), dict(fields, id=i["id"]))
            return out
        if "write" in route:
            # the request as sent stays in the log; its signing (timestamp, signature) is not the record's
            fields = {k: v for k, v in fields.items() if k not in ("timestamp", "signature")}
            if "code" in route and "code" in fields:
                code = fields.pop("code")
                phone = self.sent_to(code)
                if phone is None:
                    return envelope(FAIL, None, "验证码错误")
                info = self.routes.get("POST app/my/my-info", {}).get("users", {}).get(phone, {}).get("data", {})
                fields.update({k: info.get(f, "") for k, f in route.get("user", {}).items()}, **{route["code"]: phone})
            for k, to in route.get("as", {}).items():
                if k in fields:
                    fields[to] = json.loads(fields.pop(k))
                    for f, v in fields[to].items() if isinstance(fields[to], dict) else ():
                        if isinstance(v, str) and v[:1] in "[{" and v:
                            fields[to][f] = json.loads(v)
            for place, to in route.get("imgs", {}).items():
                def keep(o, f, to=to):
                    o[to] = [{"id": i, "imgurl": "/pic/u%s.jpg" % i} for i in str(o[f] or "").split(",") if i]
                walk(fields, place.split("."), keep)
            for k, values in route.get("values", {}).items():
                fields.update(values.get(fields.get(k), {}))
            fields.update(route.get("put", {}))
            for k in route.get("pics", []):
                if k in fields:
                    fields[k] = [{"img_id": i, "id": i, "url": "/pic/u%s.jpg" % i, "imgurl": "/pic/u%s.jpg" % i}
                                 for i in (re.sub(r"^\w+://[^/]*/pic/u(\w+)\.jpg$", r"\1", i) for i in fields[k].split(",")) if i]
            for k in route.get("urls", []):
                if k in fields:
                    fields[k] = ["/pic/u%s.jpg" % i for i in fields[k].split(",") if i]
            fields.update(self.sender(route))
            for k, f in route.get("tally", {}).items():
                fields[k] = str(len([i for i in fields.get(f, "").split(",") if i]))
            theirs = lambda i: i is not None and all(same(o, i.get(o), fields.get(o)) for o in route.get("owned", []))
            for k, (c, f, *g) in route.get("items", {}).items():
                if f in fields:
                    fields[k] = [i for i in (self.item(c, x) for x in ids(fields[f], g)) if theirs(i)]
                    if not fields[k] and route.get("owned"):
                        return envelope(FAIL, None, next(iter(route["owned"].values())))
            for k, (c, f, g) in route.get("take", {}).items():
                got = [(self.item(c, x) or {}).get(g, "") for x in str(fields.get(f) or "").split(",")]
                fields[k] = got[0] if len(got) == 1 else ",".join(str(v) for v in got if v != "")
            items, key = self.collections.setdefault(route["write"], []), route.get("key", "id")
            old = self.item(route["write"], fields.get(key), route.get("on", "id"))
            if old is None and "kept" in route:
                return envelope(FAIL, None, route["kept"])
            for f, texts in route.get("refuse", {}).items() if old is not None else ():
                if str(old.get(f)) in texts:
                    return envelope(FAIL, None, texts[str(old.get(f))])
            for names, text in route.get("once", {}).items() if old is None else ():
                new = dict(route.get("new", {}), **fields)
                if any(all(same(n, i.get(n), new.get(n)) for n in names.split(",")) for i in items):
                    return envelope(FAIL, None, text)
            for k, had in route.get("hand", {}).items():
                heir = self.item(route["write"], fields.get(k))
                if old is not None and heir is not None and heir is not old and all(str(old.get(f)) == v for f, v in had.items()):
                    heir.update(had)
                    for f in had:
                        heir.update(route.get("values", {}).get(f, {}).get(had[f], {}))
            added = old is None
            if old is not None:
                old.update(fields)
            else:
                n = len(items) + 1
                while any(str(i.get("id")) == str(n) for i in items):   # an id left by a dropped item is not reused
                    n += 1
                old = dict(json.loads(json.dumps(route.get("new", {}))), **dict(fields, id=str(n)))
                old.update({k: p + time.strftime("%Y%m%d") + "%04d" % n for k, p in route.get("serial", {}).items()})
                old.update({k: "/pic/u%s.jpg" % fields.get(f, "") for k, f in route.get("url", {}).items()})
                items.insert(0 if route.get("first") else len(items), old)
            for k, (f, g) in route.get("sum", {}).items():
                old[k] = number(sum(float(i.get(g) or 0) for i in old.get(f, [])))
            for k, f in route.get("copy", {}).items():
                old[k] = ids(old.get(f[0])) if isinstance(f, list) else old.get(f, "")
            for k, f in route.get("mask", {}).items():
                n = re.sub(r"\s", "", str(fields.get(f, "")))
                old[k] = "%s **** %s" % (n[:4], n[-4:]) if f in fields else old.get(k, "")
            self.taxed(route, old, fields)
            for k, (a, b) in route.get("same", {}).items():
                old[k] = "1" if float(old.get(a) or 0) == float(old.get(b) or 0) else "0"
            old.update({k: form(v, old) for k, v in route.get("text", {}).items()})
            if "down" in route:
                old[route["down"]] = str(max(0, int(old.get(route["down"]) or 0) - 1))
            for f in filter(None, route.get("stamp", "").split(",")):
                f, on, n = f.partition("@")
                old[f] = months_on(int(n)).isoformat() if on else time.strftime("%Y-%m-%d %H:%M:%S")
            for k, place in route.get("at", {}).items():
                if k in old:
                    value = old.pop(k)
                    for p in place if isinstance(place, list) else [place]:
                        *path, key = p.split(".")
                        o = old
                        for q in path:
                            o = o[int(q)] if isinstance(o, list) else o.setdefault(q, {})
                        o[key] = value
            for k, (p, f, g) in route.get("tick", {}).items():
                for e in old.get(k) or []:
                    e[g] = "1" if str(e.get(f)) in str(fields.get(p) or "").split(",") else "0"
            for k, entry in route.get("trail", {}).items():
                old.setdefault(k, []).append(dict(form(entry, old), created_at=time.strftime("%Y-%m-%d %H:%M:%S")))
            for c, made in route.get("make", {}).items() if added else ():
                self.collections.setdefault(c, []).append(dict(form(made, old), id=old["id"]))
            for c, made in route.get("record", {}).items():
                kept, n = self.collections.setdefault(c, []), 1
                while any(str(i.get("id")) == str(n) for i in kept):
                    n += 1
                kept.insert(0, dict(self.fill(form(made, old), old), id=str(n), created_at=time.strftime("%Y-%m-%d %H:%M:%S")))
            for k, (c, f, *g) in route.get("link", {}).items():
                for linked in (self.item(c, x) for x in ids(fields.get(k, ""), g)):
                    if theirs(linked):
                        linked[f] = old["id"]
            for k, place in route.get("lower", {}).items():
                if isinstance(place, list):         # the collection's item the posted id names
                    c, f, key = place
                    now = kept = self.item(c, fields.get(f))
                else:                               # the route's data, kept for the user as "edit" keeps it
                    name, _, key = place.rpartition(".")
                    now = self.info(name)
                    kept = self.kept(name)
                if kept is not None and k in fields:
                    left = float(now.get(key) or 0) - float(fields[k] or 0)
                    kept[key] = "%.2f" % left if "." in str(now.get(key)) else number(left)
            for place, v in route.get("tell", {}).items():
                name, _, key = place.partition(".")
                told = self.item(name, old["id"]) if name in self.collections else self.kept(name, old.get("mobile") or self.user)
                *path, key = key.split(".")
                for q in path:
                    told = told.setdefault(q, {}) if told is not None else None
                (told if told is not None else {})[key] = form(v, old)
            if "step" in route:
                self.step(route["step"], fields)
            nest = {o: {k: old[k]} for k, o in route.get("nest", {}).items() if k in old}
            return envelope(OK, dict(old, **nest) if route.get("echo") else self.fill(route.get("data"), fields) if route.get("answer") else None)
        data = self.fill(route.get("data"), fields)
        for k, (f, g) in route.get("own", {}).items():
            own = str(self.info().get(g))
            data[k] = [i for i in data[k] if str(i.get(f)) == own]
        for k, text in route.get("qr", {}).items():
            data[k] = base64.b64encode(qr(form(text, fields))).decode()
        return envelope(OK, data)

    def step(self, step, fields):
        """The item the write names passes a step: its step of that status (else a copy of its last
        step, added with the time, and the item's status) takes each posted picture address."""
        c, k, f = step["in"]
        item = self.item(c, fields.get(k))
        if item is None:
            return
        steps = item.setdefault(f, [])
        done = next((s for s in steps if s.get("status") == step["set"]["status"]), None)
        if done is None:
            done = dict(steps[-1] if steps else {}, created_at=time.strftime("%Y-%m-%d %H:%M:%S"), **step["set"])
            steps.append(done)
            item["status"] = done["status"]
        for g, p in step.get("pics", {}).items():
            name = fields.get(p, "").rpartition("/pic/")[2]      # u61.jpg: picture 61
            done[g] = [{"id": re.sub(r"\D", "", name), "imgurl": "/pic/" + name}] if name else []

    def group(self, route, fields, items):
        """The items' rows, one per value of the route's "group" fields (see "group" above)."""
        rows, keys = {}, route["group"]
        for i in items:
            rows.setdefault(tuple(str(i.get(f, "")) for f in keys.values()), []).append(i)
        out = []
        for value, its in rows.items():
            row = dict(zip(keys, value), **tally(its, route.get("tally", {})))
            if "with" in route:
                c, f = route["with"]
                row = dict(self.fill(next((j for j in self.collections.get(c, []) if str(j.get(f)) == str(its[0].get(f))), {}), fields), **row)
            out.append(dict(row, **ratio(row, route.get("ratio", {}))))
        for q, keyed in route.get("rank", {}).items():
            k = keyed.get(str(fields.get(q, "")), next(iter(keyed.values())))
            ranked(out, fields, most=k)
            for n, r in enumerate(out, 1):
                r.update(rank=str(n), value=r.get(k, ""))
        return out

    def kept(self, name, user=None):
        """The route's data as it is kept for the user (else the logged-in one), made on first use."""
        return self.routes[name].setdefault("users", {}).setdefault(user or self.user, {}).setdefault("data", {})

    def taxed(self, route, data, fields):
        """The data's fee and net amount of its sum at the rate of the invoice the query names (see "taxed")."""
        if "taxed" in route:
            fee, net, of, rates, q = route["taxed"]
            rate = next((r.get("rate") for r in self.mine(self.routes[rates]).get("data") or [] if str(r.get("id")) == str(fields.get(q))), 0)
            data[fee] = number(float(data.get(of) or 0) * float(rate or 0) / 100)
            data[net] = number(float(data.get(of) or 0) - float(data[fee]))

    def among(self, route, fields, items):
        """The items whose field is one of the ids ("11,12") its "among" query field sends."""
        for q, f in route.get("among", {}).items():
            f = f.get(fields.get(route.get("kind", ""), ""), "") if isinstance(f, dict) else f
            ids = [x for x in str(fields.get(q) or "").split(",") if x]
            if f and ids and fields.get(q) != route.get("any", {}).get(q):
                items = [i for i in items if str(i.get(f)) in ids]
        return items

    def per(self, spec, items, fields):
        """Each item with, of the spec's collection's items whose field is the item's, their tally (a
        day: in the asked period), and each ratio of two of those counts."""
        others, (f, g), mine = self.collections.get(spec["in"], []), spec["on"], self.sender(spec)
        others = [o for o in others if all(same(k, o.get(k), v) for k, v in mine.items())]
        others = self.per(spec["per"], others, fields) if "per" in spec else others
        rows = []
        for i in items:
            row = dict(i, **tally([o for o in others if str(o.get(f)) == str(i.get(g))], spec["tally"], period(fields)))
            rows.append(dict(row, **ratio(row, spec.get("ratio", {}))))
        return rows

    def own(self, route, fields):
        """The fields with the route's "id" for a request that names none, the user's phone for "mine"
        and, in a route of "data" or "detail", his own "sender" fields."""
        if "id" in route and not fields.get(route.get("key", "id")):
            fields = dict(fields, **{route.get("key", "id"): route["id"]})
        if route.get("mine") and self.user:
            fields = dict(fields, **{route["mine"]: self.user})
        if "sender" in route and "write" not in route and "list" not in route:
            fields = dict(fields, **self.sender(route))
        return fields

    def sent_to(self, code):
        """The phone the SMS code was sent to (None: sent to none)."""
        return next((m for m, c in self.codes.items() if c == code), None)

    def mine(self, route):
        """The route as the logged-in user gets it: its "users" entry for that user merged over it."""
        return merge(route, route.get("users", {}).get(self.user, {}))

    def info(self, name="POST app/my/my-info"):
        """That route's data as the logged-in user gets it (its "@from" objects answered): my-info, his own record."""
        return self.fill(self.mine(self.routes.get(name, {})).get("data", {}))

    def sender(self, route):
        """The route's "sender" fields, each the logged-in user's own from my-info (or its "info" route)."""
        info, out = self.info(route.get("info", "POST app/my/my-info")) if "sender" in route else {}, {}
        for k, f in (route.get("sender") or {}).items():
            outer, _, f = f.rpartition(".")
            out[k] = (info.get(outer, {}) if outer else info).get(f, "")
        return out

    def item(self, collection, id, on="id"):
        """The collection's item whose id (or that field) is that (None when none is, or no id is given)."""
        return next((i for i in self.collections.get(collection, []) if id is not None and str(i.get(on)) == str(id)), None)

    def fill(self, data, fields={}):
        """The data with each {"@from": ...} object answered as the collection's items it names."""
        if isinstance(data, list):
            return [self.fill(d, fields) for d in data]
        if isinstance(data, dict) and "@chain" in data:
            a, b = (float(self.fill(x, fields) or 0) for x in data["@chain"])
            return ratio({"change": a - b, "from": b}, {"%": ["change", "from"]})["%"]
        if isinstance(data, dict) and "@add" in data:
            add = lambda vs: sum(float(self.fill(v, fields) or 0) for v in vs)
            return number(add(data["@add"]) - add(data.get("@less", [])))
        if isinstance(data, dict) and "@asked" in data:
            return fields.get(data["@asked"], "")
        if isinstance(data, dict) and "@form" in data:
            return form(data["@form"], fields)
        if isinstance(data, dict) and "@now" in data:
            now = datetime.datetime.now()
            return now.strftime(data["@now"].replace("%a", "星期" + "一二三四五六日"[now.weekday()]))
        if not isinstance(data, dict) or "@from" not in data:
            return {k: self.fill(v, fields) for k, v in data.items()} if isinstance(data, dict) else data
        today = time.strftime("%Y-%m-%d")
        asked = {k: fields.get(q, "") for k, q in data.get("@match", {}).items()}
        items = [i for i in self.collections.get(data["@from"], [])
                 if all(same(k, i.get(k, ""), v) for k, v in data.items() if not k.startswith("@"))
                 and all(not v or str(i.get(k, "")) == v or str(i.get(k, "")).startswith((v + "-", v + " ")) for k, v in asked.items())
                 and all(between(str(i.get(k, "")), fields.get(a, ""), fields.get(b) or "9")
                         for k, (a, b) in data.get("@between", {}).items())
                 and ("@today" not in data or str(i.get(data["@today"], "")).startswith(today))
                 and all(between(str(i.get(k, "")), *period({"time_type": t})) for k, t in data.get("@within", {}).items())]
        if "@per" in data:
            items = self.per(data["@per"], items, fields)
        ranked(items, fields, *data.get("@sort", ["", ""]))
        total = lambda its, f: len(its) if f == "#" else its[0].get(f[1:]) if f.startswith("=") else sum(float(i.get(f) or 0) for i in its)
        if "@sum" in data:
            return total(items, data["@sum"])
        if "@total" in data:
            return number(total(items, data["@total"]))
        if "@place" in data:
            f, g, q = data["@place"]
            sums = {}
            for i in items:
                sums[str(i.get(f, ""))] = sums.get(str(i.get(f, "")), 0) + float(i.get(g) or 0)
            mine = sums.get(fields.get(q, ""))
            return str(1 + sum(v > mine for v in sums.values())) if mine is not None else ""
        if "@group" in data:
            f, key = data["@group"]
            groups = [[i for i in items if i.get(f) == v] for v in sorted({i.get(f) for i in items})]
            return [dict({f: g[0].get(f), key: g}, **{n: total(g, e) for n, e in data.get("@each", {}).items()}) for g in groups]
        if data.get("@count"):
            return str(len(items))
        if "@streak" in data:
            days, d = {str(i.get(data["@streak"], ""))[:10] for i in items}, datetime.date.today()
            d -= datetime.timedelta(days=d.isoformat() not in days)
            n = 0
            while (d - datetime.timedelta(days=n)).isoformat() in days:
                n += 1
            return str(n)
        if data.get("@one"):
            return items[0] if items else data.get("@else")
        if "@last" in data:
            return items[-1].get(data["@last"]) if items else ""
        if "@top" in data:
            values = [str(i.get(data["@top"], "")) for i in items]
            return max(values, key=values.count) if values else data.get("@else", "")
        order = data.get("@order")
        items = sorted((i for i in items if i.get(order)), key=lambda i: int(i[order])) if order else items
        return [self.nest(i, data["@from"], data["@nest"]) for i in items] if "@nest" in data else items

    def nest(self, item, collection, spec):
        """The item with, under each key of spec, the items of its collection whose field is its id
        (or how many), those of the item's own collection nested the same way."""
        out = dict(item)
        for k, (c, f, *count) in spec.items():
            under = [i for i in self.collections.get(c, []) if str(i.get(f)) == str(item.get("id")) and i is not item]
            out[k] = str(len(under)) if count else [self.nest(i, c, spec) if c == collection else i for i in under]
        return out


# IM (app/im/*): the messages sent between two users, kept in memory. The users are my-info's (its
# data and each of its "users"); the sender is the logged-in user, else the first.
IM_MESSAGES = []


def im(store, kind, fields):
    info = store.routes.get("POST app/my/my-info", {})
    users = [info.get("data", {})] + [merge(info, u).get("data", {}) for u in info.get("users", {}).values()]
    me = store.user or users[0].get("mobile", "")
    other = fields.get("receive_qmmf_user_mobile", "")
    if kind == "search":      # contacts whose name or phone holds the keyword
        key = fields.get("name", "")
        return envelope(OK, [{"name": u.get("name", ""), "mobile": u.get("mobile", ""), "head_pic": u.get("head_pic", "")}
                             for u in users if key and (key in u.get("name", "") or key in u.get("mobile", ""))])
    if kind == "send":        # keeps the message and answers it with its id and time
        sender = next((u for u in users if u.get("mobile") == me), {})
        msg = {"id": str(len(IM_MESSAGES) + 1), "send_qmmf_user_mobile": me, "receive_qmmf_user_mobile": other,
               "send_qmmf_user_name": sender.get("name", ""), "send_qmmf_user_head_pic": sender.get("head_pic", ""),
               "type": fields.get("type", "1"), "content": fields.get("content", ""), "is_read": "0",
               "created_at": time.strftime("%Y-%m-%d %H:%M:%S"), "cut_time": "", "num": ""}
        IM_MESSAGES.append(msg)
        return envelope(OK, msg)
    if kind == "read":        # the contact's messages to the user are read
        for m in IM_MESSAGES:
            if m["send_qmmf_user_mobile"] == other and m["receive_qmmf_user_mobile"] == me:
                m["is_read"] = "1"
        return envelope(OK, None)
    # list: the two users' messages after cut_time and older than last_id, the newest 20, oldest first
    cut, last = fields.get("cut_time") or "", fields.get("last_id") or ""
    chat = [m for m in IM_MESSAGES if {m["send_qmmf_user_mobile"], m["receive_qmmf_user_mobile"]} == {me, other}
            and m["created_at"] > cut and (not last or int(m["id"]) < int(last))]
    return envelope(OK, chat[-20:])


# Clock-in: the type of a punch, as the back end works it out from the user's rule (what the rule
# route answers him, e.g. his store's) and the first open log (status "0") of the user's day (what
# the day route answers him): past started_at + hour_delay minutes on the first log is late ("1"),
# before ended_at on the second early ("2"), farther than "distance" metres from the rule's lat/lng
# outside ("3"); a rule field that is no time or number checks nothing. A punch of type "0", or sent
# with its remark ("note"), is kept: its log takes the time and its type's status, the day's logs the
# rule's times and the day the next log to punch, and the "keep" collection the punch under the
# user's phone and the day's user id (qmmf_user_id), with the address and pictures sent.
def punch(store, route, fields):
    said = lambda r: store.answer(store.mine(store.routes[r]), {})["data"] or {}
    day, rule, now = said(route["punch"]), said(route["rule"]), datetime.datetime.now()
    logs = [dict(log) for log in day["check_logs"]]
    n = next((i for i, log in enumerate(logs) if log.get("status") == "0"), len(logs) - 1)
    hhmm = lambda t: int(t[:2]) * 60 + int(t[3:]) if re.fullmatch(r"\d\d:\d\d", str(t)) else None
    num = lambda v: float(v) if re.fullmatch(r"\d+(\.\d+)?", str(v)) else None
    kind, at = fields.get("check_type", "0") if "note" in fields else "0", now.hour * 60 + now.minute
    on, off, limit = hhmm(rule.get("started_at")), hhmm(rule.get("ended_at")), num(rule.get("hour_delay")) or 0
    lat, lng, rlat, rlng, far = (num(v) for v in (fields.get("lat"), fields.get("lng"), rule.get("lat"), rule.get("lng"), rule.get("distance")))
    if "note" not in fields:
        if n == 0 and on is not None and at > on + limit:
            kind = "1"
        elif n == 1 and off is not None and at < off:
            kind = "2"
        elif None not in (lat, lng, rlat, rlng, far) and 111320 * math.hypot(lat - rlat, (lng - rlng) * math.cos(math.radians(lat))) > far:
            kind = "3"
        if kind != "0":
            return envelope(OK, {"check_type": kind})
    logs[n].update(route["status"].get(kind, {}), checked_at=now.strftime("%H:%M"), note=fields.get("note", ""), imgs=fields.get("imgs", ""))
    times = {"started_at": rule.get("started_at"), "ended_at": rule.get("ended_at")}
    for log, t in zip(logs, times.values()):
        log["checking_time"] = t if hhmm(t) is not None else log["checking_time"]
    mine = store.kept(route["punch"])
    mine["check_logs"] = logs
    nxt = logs[min(n + 1, len(logs) - 1)]
    will = store.mine(store.routes[route["punch"]])["data"]["will_check"]     # its times still asked ("@now")
    mine["will_check"] = dict(will, check_text=nxt["type_text"] + "打卡", check_type=nxt["type"])
    store.collections.setdefault(route["keep"], []).append(dict(logs[n], mobile=store.user, date=now.strftime("%Y-%m-%d"),
                                                                qmmf_user_id=day.get("user", {}).get("qmmf_user_id", ""), address=fields.get("address", ""),
                                                                imgs=[i for i in str(fields.get("imgs", "")).split(",") if i]))
    return envelope(OK, {"check_type": "0"})


def ids(value, field=()):
    """The ids a posted value names: "3,7", or a list of ids or of entries whose field names them."""
    value = value if isinstance(value, list) else str(value or "").split(",")
    return [x.get(field[0]) if field and isinstance(x, dict) else x for x in value if x]


def months_on(n):
    """Today's date n months on (the month's last day where that month is shorter)."""
    d = datetime.date.today()
    y, m = divmod(d.month - 1 + n, 12)
    return d.replace(year=d.year + y, month=m + 1, day=min(d.day, calendar.monthrange(d.year + y, m + 1)[1]))


def period(fields):
    """The asked period's first and last day ("YYYY-MM-DD"): start_time..end_time (dates or
    milliseconds), else time_type (1 today, 2 yesterday, 3/4 this/last week, 5/6 month, 7/8 quarter,
    9/10 year), else all days."""
    day = lambda v: datetime.date.fromtimestamp(int(v) / 1000) if str(v).isdigit() else datetime.date.fromisoformat(str(v)[:10])
    if fields.get("start_time") or fields.get("end_time"):
        return (day(fields["start_time"]).isoformat() if fields.get("start_time") else "",
                day(fields["end_time"]).isoformat() if fields.get("end_time") else "9999")
    t, today = str(fields.get("time_type", "")), datetime.date.today()
    one = datetime.timedelta(days=1)
    month = lambda y, m: datetime.date(y + (m - 1) // 12, (m - 1) % 12 + 1, 1)
    q = (today.month - 1) // 3 * 3 + 1
    spans = {"1": (today, today), "2": (today - one, today - one),
             "3": (today - today.weekday() * one, today - today.weekday() * one + 6 * one),
             "4": (today - (today.weekday() + 7) * one, today - (today.weekday() + 1) * one),
             "5": (month(today.year, today.month), month(today.year, today.month + 1) - one),
             "6": (month(today.year, today.month - 1), month(today.year, today.month) - one),
             "7": (month(today.year, q), month(today.year, q + 3) - one),
             "8": (month(today.year, q - 3), month(today.year, q) - one),
             "9": (datetime.date(today.year, 1, 1), datetime.date(today.year, 12, 31)),
             "10": (datetime.date(today.year - 1, 1, 1), datetime.date(today.year - 1, 12, 31))}
    s, e = spans.get(t, (None, None))
    return (s.isoformat(), e.isoformat()) if s else ("", "9999")


def tally(items, names, span=("", "9999")):
    """For each name, how many items have its field set: not "" or "0", and a day only within the span
    ("!<field>": not set; "+<field>": how many different values it has; "=<field>": it added up)."""
    def is_set(v):
        v = "" if v is None else str(v)
        return between(v, *span) if re.match(r"\d{4}-\d\d-\d\d", v) else v not in ("", "0")
    def one(f):
        if f[:1] == "+":
            return len({str(i[f[1:]]) for i in items if is_set(i.get(f[1:]))})
        if f[:1] == "=":
            return number(sum(float(i.get(f[1:]) or 0) for i in items))
        return sum(is_set(i.get(f.lstrip("!"))) != f.startswith("!") for i in items)
    return {k: str(one(f)) for k, f in names.items()}


def ratio(row, spec):
    """Each key of the spec, ["<a>", "<b>"]: the row's a / b as a percentage ("40%", "40.5%"; "0%" when b is none)."""
    return {k: number(100 * float(row.get(a) or 0) / float(row[b])) + "%" if float(row.get(b) or 0) else "0%" for k, (a, b) in spec.items()}


def between(v, low, high):
    """Whether the day v[:10] is within low..high, or, all three numbers, the number v is."""
    num = lambda x: re.fullmatch(r"-?\d+(\.\d+)?", str(x))
    if num(low) and num(v) and num(high):
        return float(low) <= float(v) <= float(high)
    return low <= v[:10] <= high


def ranked(items, fields, by="", way="", most=""):
    """The items sorted most of the field "most" first, then by the item field the query field "by" names,
    descending when the query field "way" is "desc" (numbers; "40%" is 40)."""
    asked = [(f.lstrip("-"), f.startswith("-")) for q, named in by.items() for f in [named.get(str(fields.get(q, "")), "")]] \
        if isinstance(by, dict) else [(fields.get(by), fields.get(way) == "desc")]
    for key, desc in [(most, True)] + asked:
        if key:
            items.sort(key=lambda i: float(str(i.get(key) or 0).rstrip("%")), reverse=desc)


def walk(value, path, do):
    """Calls do(object, key) at the place the path names in the value, through its lists."""
    if isinstance(value, list):
        for v in value:
            walk(v, path, do)
    elif isinstance(value, dict) and path:
        if len(path) == 1:
            if path[0] in value:
                do(value, path[0])
        else:
            walk(value.get(path[0]), path[1:], do)


def form(value, item):
    """The value with each "{<field>}" in its texts the item's field ("" when it has none; the texts of
    lists and objects too)."""
    if isinstance(value, str):
        whole = re.fullmatch(r"\{(\w+)\}", value)
        if whole and isinstance(item.get(whole.group(1)), (list, dict)):   # a list field as it is
            return json.loads(json.dumps(item[whole.group(1)]))
        return re.sub(r"\{(\w+)\}", lambda m: str(item.get(m.group(1), "")), value)
    if isinstance(value, list):
        return [form(v, item) for v in value]
    return {k: form(v, item) for k, v in value.items()} if isinstance(value, dict) else value


def same(field, a, b):
    """Whether an item's field has the value asked: a city with or without its 市 is the same city."""
    a, b = str(a), str(b)
    return a == b or field in ("city", "city_name") and a.rstrip("市") == b.rstrip("市")


def merge(a, b):
    if not (isinstance(a, dict) and isinstance(b, dict)):
        return b
    return dict(a, **{k: merge(a.get(k), v) for k, v in b.items()})


def png(rgb, size=96, dark=lambda x, y: False):
    """A plain picture of one colour, as PNG bytes; the points (x, y) that dark names are black."""
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + b"".join(b"\0\0\0" if dark(x, y) else bytes(rgb) for x in range(size)) for y in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def qr(text, scale=8):
    """A QR code of the text (byte mode, level L, mask 0; versions 1-5: its first 106 bytes), as PNG bytes."""
    data = text.encode("utf-8")[:106].decode("utf-8", "ignore").encode("utf-8")
    v, (n, ec) = next((v, c) for v, c in enumerate([(19, 7), (34, 10), (55, 15), (80, 20), (108, 26)], 1) if len(data) <= c[0] - 2)
    bits = "0100" + format(len(data), "08b") + "".join(format(b, "08b") for b in data)
    bits += "0" * min(4, n * 8 - len(bits))
    bits += "0" * (-len(bits) % 8)
    words = [int(bits[i:i + 8], 2) for i in range(0, len(bits), 8)]
    words += ([0xEC, 0x11] * n)[:n - len(words)]

    def mul(x, y):              # in GF(256), modulo x^8+x^4+x^3+x^2+1
        z = 0
        for i in reversed(range(8)):
            z = (z << 1) ^ ((z >> 7) * 0x11D) ^ ((y >> i) & 1) * x
        return z
    div, root = [0] * (ec - 1) + [1], 1     # the Reed-Solomon generator
    for _ in range(ec):
        div = [mul(d, root) ^ (div[j + 1] if j + 1 < ec else 0) for j, d in enumerate(div)]
        root = mul(root, 2)
    rem = [0] * ec
    for w in words:
        f = w ^ rem[0]
        rem = [r ^ mul(d, f) for r, d in zip(rem[1:] + [0], div)]
    size = 17 + 4 * v
    grid = {}                   # the function modules: (x, y) -> dark
    for cx, cy, r, light in [(3, 3, 4, {2, 4}), (size - 4, 3, 4, {2, 4}), (3, size - 4, 4, {2, 4})] + [(size - 7, size - 7, 2, {1})] * (v > 1):
        for dx in range(-r, r + 1):
            for dy in range(-r, r + 1):
                if 0 <= cx + dx < size and 0 <= cy + dy < size:
                    grid[cx + dx, cy + dy] = max(abs(dx), abs(dy)) not in light
    for i in range(size):
        grid.setdefault((6, i), i % 2 == 0)
        grid.setdefault((i, 6), i % 2 == 0)
    rem_f = 8                   # level L (01), mask 0 (000), then its BCH code
    for _ in range(10):
        rem_f = (rem_f << 1) ^ ((rem_f >> 9) * 0x537)
    f = ((8 << 10) | rem_f) ^ 0x5412
    places = [[(8, i) for i in range(6)] + [(8, 7), (8, 8), (7, 8)] + [(14 - i, 8) for i in range(9, 15)],
              [(size - 1 - i, 8) for i in range(8)] + [(8, size - 15 + i) for i in range(8, 15)]]
    for p in places:
        for i, xy in enumerate(p):
            grid[xy] = (f >> i) & 1 == 1
    grid[8, size - 8] = True
    stream = "".join(format(w, "08b") for w in words + rem)
    dark, i = set(k for k, d in grid.items() if d), 0
    for right in [x - (x <= 6) for x in range(size - 1, 0, -2)]:
        for vert in range(size):
            for x in (right, right - 1):
                y = size - 1 - vert if (right + 1) & 2 == 0 else vert
                if (x, y) not in grid:
                    if (i < len(stream) and stream[i] == "1") != ((x + y) % 2 == 0):
                        dark.add((x, y))
                    i += 1
    return png((255, 255, 255), (size + 8) * scale, lambda x, y: (x // scale - 4, y // scale - 4) in dark)


PICTURE = png((0x9E, 0xB8, 0xD9))
PICTURE64 = base64.b64encode(PICTURE).decode()


def number(x):
    """An amount as the data writes it: "1500" when whole, else "1500.5"."""
    x = round(x, 2)
    return "%d" % x if x == int(x) else str(x)


def envelope(code, data, msg="ok"):
    return {"state": {"code": code, "msg": msg}, "data": data}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.serve("GET")

    def do_POST(self):
        self.serve("POST")

    def do_DELETE(self):
        self.serve("DELETE")

    def serve(self, method):
        url = urlparse(self.path)
        fields = {k: v[-1] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        if body:
            if body.lstrip().startswith("{"):
                fields.update(json.loads(body))
            else:
                fields.update({k: v[-1] for k, v in parse_qs(body).items()})
        self.fields = fields
        if url.path.startswith("/pic/"):
            return self.send(200, STORE.pictures.get(url.path[5:], PICTURE), "image/png")
        doc = os.path.join(HERE, "files", os.path.basename(url.path))
        if url.path.startswith("/files/") and os.path.isfile(doc):
            with open(doc, "rb") as f:
                return self.send(200, f.read(), "application/pdf")
        if url.path == "/_received":
            status, answer = 200, STORE.received
        elif url.path == "/_sms":          # the phones' inbox: mobile -> last code sent
            status, answer = 200, STORE.codes
        else:
            status, answer = STORE.handle(method, url.path, fields)
        out = json.dumps(answer, ensure_ascii=False)
        out = re.sub(r'(?<=[",])/(pic|files)/', r"http://%s/\1/" % self.headers.get("Host", ""), out)
        out = re.sub(r'"/pic64/[^"]*"', '"%s"' % PICTURE64, out)
        self.send(status, out.encode("utf-8"), "application/json; charset=utf-8")

    def send(self, status, out, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, fmt, *args):
        print("server: " + fmt % args, json.dumps(getattr(self, "fields", {}), ensure_ascii=False), flush=True)


STORE = Store(os.path.join(HERE, "data.json"))

if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("server: listening on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
