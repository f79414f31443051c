/*
 * Stand-in for the app's web services, used only to build and test the app. Not the real service.
 *
 * What StandInServer answers, matched by path suffix (the host is ignored):
 *   .../AllSets/<dd-MMM-yyyy>.php                       words and sentences of the day
 *   .../AllAzureKey/rapid_api_keys.php                  issues a translator API key
 *   .../AllAzureKey/rapid_register_character_count.php  adds to a package's character count
 *   .../InAppPHP/get_inapp_items_indian.php             in-app item list
 *   .../gapi/translate                                  online dictionary (Glosbe API shape)
 *   .../translate                                       translator (RapidAPI-style, word by word)
 * Anything else is 404. Parameters come from the query string and from a
 * application/x-www-form-urlencoded body alike.
 *
 * Data files (tab-separated, UTF-8, '#' comment lines) are read once from the directory in the
 * system property standin.data, else from stubs/server/data under the working directory, else
 * from the class path under standin/data/.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is static and shared by every request. load must run before handle, because the
 * endpoints read only the tables that load fills; before that they see empty lists and maps.
 */
final class Endpoints {

    /**
     * matches() must cover the whole path, so the group is the last segment after "/AllSets/" with
     * ".php" removed, and it never contains a slash.
     */
    private static final Pattern ALL_SETS = Pattern.compile(".*/AllSets/([^/]*)\\.php");
    /**
     * STRICT resolving needs "uuuu" (proleptic year): "yyyy" is year-of-era, which STRICT rejects
     * when no era is given. MMM with an English locale and case-insensitive parsing accepts "sep",
     * "Sep" or "SEP".
     */
    private static final DateTimeFormatter DATE = new DateTimeFormatterBuilder()
            .parseCaseInsensitive().appendPattern("dd-MMM-uuuu").toFormatter(Locale.ENGLISH)
            .withResolverStyle(ResolverStyle.STRICT);

    /** Glossary rows: {english, hindi, meaning}, in file order. */
    private static List<String[]> glossary = new ArrayList<>();
    /** Normalised phrase -> first translation, per direction. */
    private static final Map<String, String> englishToHindi = new HashMap<>();
    /**
     * Keys are normalised phrases, and so are englishToHindi's; values keep the file's own
     * spelling, only trimmed.
     */
    private static final Map<String, String> hindiToEnglish = new HashMap<>();
    /**
     * The most words in any normalised glossary phrase, in either language. It starts at 1 and
     * only grows, and it sets how far translate looks ahead.
     */
    private static int longestPhrase = 1;
    /** Words of the day: set number -> rows {type, word_english, word_meaning_hindi, word_meaning}. */
    private static final TreeMap<Integer, List<String[]>> wordSets = new TreeMap<>();
    /** In-app rows: {id, item_name, item_price, item_sku, item_characters, item_combo}. */
    private static List<String[]> inAppItems = new ArrayList<>();

    /**
     * Only keys in this set pass the translator check. issueKey only adds to it, so a key stays
     * valid for the life of the process.
     */
    private static final Set<String> issuedKeys = ConcurrentHashMap.newKeySet();
    /**
     * Every read and write holds this map's own monitor, because a plain HashMap is not
     * thread-safe.
     */
    private static final Map<String, Long> characterCounts = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /**
     * Read and written only inside the synchronized load.
     */
    private static boolean loaded;

    private Endpoints() {
    }

    // ------------------------------------------------------------------ data

    static synchronized void load() {
        // Runs once per process; later calls return without rereading the files.
        if (loaded) {
            return;
        }
        englishToHindi.clear();
        hindiToEnglish.clear();
        wordSets.clear();
        // Two columns are required. The meaning column is optional, and onlineDictionary checks
        // row.length before it reads it.
        List<String[]> rows = readTsv("glossary.tsv", 2);
        for (String[] row : rows) {
            String english = normalise(row[0]);
            String hindi = normalise(row[1]);
            // putIfAbsent keeps the first translation when a normalised phrase repeats in the
            // file. onlineDictionary still lists every repeat.
            englishToHindi.putIfAbsent(english, row[1].trim());
            hindiToEnglish.putIfAbsent(hindi, row[0].trim());
            longestPhrase = Math.max(longestPhrase, Math.max(wordCount(english), wordCount(hindi)));
        }
        for (String[] row : readTsv("words_of_the_day.tsv", 5)) {
            // The set number must be an integer, or NumberFormatException leaves load before
            // loaded is set, and the next call retries.
            wordSets.computeIfAbsent(Integer.parseInt(row[0].trim()), k -> new ArrayList<>())
                    .add(new String[] {row[1].trim(), row[2].trim(), row[3].trim(), row[4].trim()});
        }
        // glossary and inAppItems are replaced only after every file has parsed. loaded is set
        // last, so a failing file leaves load free to run again.
        inAppItems = readTsv("inapp_items.tsv", 6);
        glossary = rows;
        loaded = true;
    }

    private static List<String[]> readTsv(String name, int columns) {
        String text;
        try {
            text = new String(openData(name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot read data file " + name + ": " + e.getMessage(), e);
        }
        List<String[]> rows = new ArrayList<>();
        // A line is a comment only when "#" is its very first character; "  #x" is read as data.
        // Blank and whitespace-only lines are skipped.
        for (String line : text.split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit -1 keeps trailing empty cells, so "a\tb\t" gives three cells and an empty
            // last column still counts. Cells beyond the required count are kept.
            String[] cells = line.split("\t", -1);
            if (cells.length < columns) {
                throw new IllegalStateException("standin: " + name + ": needs " + columns + " columns: " + line);
            }
            rows.add(cells);
        }
        return rows;
    }

    private static byte[] openData(String name) throws IOException {
        // Once the property is set, a missing file there throws and is not retried in the other
        // two places.
        String dir = System.getProperty("standin.data");
        if (dir != null && !dir.isEmpty()) {
            return Files.readAllBytes(Paths.get(dir, name));
        }
        Path local = Paths.get("stubs", "server", "data", name);
        if (Files.isRegularFile(local)) {
            return Files.readAllBytes(local);
        }
        try (InputStream in = Endpoints.class.getClassLoader().getResourceAsStream("standin/data/" + name)) {
            if (in == null) {
                throw new IOException("not found (set -Dstandin.data=<dir>)");
            }
            return in.readAllBytes();
        }
    }

    // ------------------------------------------------------------------ routing

    static StandInServer.Response handle(StandInServer.Request request) {
        String path = request.path;
        // Parameters are parsed before routing, even when the path ends in a 404.
        Map<String, String> params = params(request);
        // Must come before the generic "/translate" check below, which would also match this path.
        if (path.endsWith("/gapi/translate")) {
            return onlineDictionary(params);
        }
        Matcher sets = ALL_SETS.matcher(path);
        if (sets.matches()) {
            return wordsOfTheDay(sets.group(1));
        }
        if (path.endsWith("/AllAzureKey/rapid_api_keys.php")) {
            return issueKey(params);
        }
        if (path.endsWith("/AllAzureKey/rapid_register_character_count.php")) {
            return registerCount(params);
        }
        if (path.endsWith("/InAppPHP/get_inapp_items_indian.php")) {
            return inAppList();
        }
        if (path.endsWith("/translate")) {
            return translator(request, params);
        }
        return new StandInServer.Response(404, "{\"message\":\"Not found\"}");
    }

    private static Map<String, String> params(StandInServer.Request request) {
        Map<String, String> params = new LinkedHashMap<>();
        // The query string goes in first. A body parameter with the same name then overwrites the
        // query value, while LinkedHashMap keeps the first position.
        parseForm(request.query, params);
        String type = request.header("content-type");
        // A body with no Content-Type is treated as a form; a body of any other declared type is
        // ignored.
        if (request.body.length > 0 && (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded"))) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair with no '=' becomes a name with value "", for example "flag" gives flag="".
            // Empty pairs from "a&&b" are skipped above.
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            // URLDecoder turns '+' into a space and "%xx" into bytes. A malformed escape such as
            // "%zz" throws IllegalArgumentException, and the raw text is then kept.
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    // ------------------------------------------------------------------ endpoints

    private static StandInServer.Response wordsOfTheDay(String date) {
        LocalDate day;
        try {
            // replace acts anywhere in the segment. Any unparsable or impossible date gets 404
            // with an empty data array.
            day = LocalDate.parse(date.replace("Sept", "Sep"), DATE);
        } catch (DateTimeParseException e) {
            return new StandInServer.Response(404, "{\"data\":[]}");
        }
        List<Integer> setNumbers = new ArrayList<>(wordSets.keySet());
        // Sets are numbered by key order, because TreeMap keys come sorted. For example, with sets
        // 1, 2 and 5 and day-of-year 40, 40 % 3 = 1 picks set 2. With no sets loaded, the modulo
        // by zero throws ArithmeticException.
        int setNumber = setNumbers.get(day.getDayOfYear() % setNumbers.size());
        List<String[]> chosen = new ArrayList<>();
        // Words are listed first, then sentences, each in file order. Rows of any other type are
        // left out.
        for (String type : new String[] {"word", "sentence"}) {
            for (String[] row : wordSets.get(setNumber)) {
                if (row[0].equals(type)) {
                    chosen.add(row);
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < chosen.size(); i++) {
            String[] row = chosen.get(i);
            // The id is a string, setNumber * 100 + position + 1; the third row of set 2 gets
            // "203".
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":").append(q(String.valueOf(setNumber * 100 + i + 1)))
                    .append(",\"type\":").append(q(row[0]))
                    .append(",\"word_english\":").append(q(row[1]))
                    .append(",\"word_meaning_hindi\":").append(q(row[2]))
                    .append(",\"word_meaning\":").append(q(row[3])).append('}');
        }
        return ok(json.append("]}").toString());
    }

    private static StandInServer.Response issueKey(Map<String, String> params) {
        String appPackage = params.getOrDefault("app_package", "").trim();
        if (appPackage.isEmpty()) {
            return ok("{\"success\":0,\"message\":\"app_package is required\",\"rapid_key_array\":[]}");
        }
        // 16 random bytes give 32 hex digits after "standin-".
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder key = new StringBuilder("standin-");
        for (byte b : bytes) {
            // For a negative byte, %x formats the unsigned value (b + 256), so every byte gives
            // exactly two digits.
            key.append(String.format("%02x", b));
        }
        issuedKeys.add(key.toString());
        long total;
        synchronized (characterCounts) {
            // Reports the package's running total without changing it; a package that has never
            // registered reports 0.
            total = characterCounts.getOrDefault(appPackage, 0L);
        }
        return ok("{\"success\":1,\"message\":\"Key issued\",\"total_count\":" + total
                + ",\"rapid_key_array\":[{\"rapid_key_name\":\"standin\",\"rapid_key\":" + q(key.toString()) + "}]}");
    }

    private static StandInServer.Response registerCount(Map<String, String> params) {
        String appPackage = params.getOrDefault("app_package", "").trim();
        long count;
        try {
            // A missing char_count reaches parseLong as "" and fails, so it answers success 0 just
            // like a non-number.
            count = Long.parseLong(params.getOrDefault("char_count", "").trim());
        } catch (NumberFormatException e) {
            return ok("{\"success\":0}");
        }
        // Zero is accepted and only reports the current total; negative counts are refused.
        if (appPackage.isEmpty() || count < 0) {
            return ok("{\"success\":0}");
        }
        long total;
        synchronized (characterCounts) {
            // merge adds to the stored total, or stores the count when there is none. Registering
            // 120 and then 30 returns 150.
            total = characterCounts.merge(appPackage, count, Long::sum);
        }
        return ok("{\"success\":1,\"total_count\":" + total + "}");
    }

    private static StandInServer.Response inAppList() {
        StringBuilder json = new StringBuilder("{\"success\":1,\"data\":[");
        for (int i = 0; i < inAppItems.size(); i++) {
            String[] row = inAppItems.get(i);
            // The id and character cells are parsed on every request, so a non-integer there
            // throws NumberFormatException from the handler instead of failing in load.
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":").append(Integer.parseInt(row[0].trim()))
                    .append(",\"item_name\":").append(q(row[1].trim()))
                    .append(",\"item_price\":").append(q(row[2].trim()))
                    .append(",\"item_sku\":").append(q(row[3].trim()))
                    .append(",\"item_characters\":").append(Integer.parseInt(row[4].trim()))
                    .append(",\"item_combo\":").append(q(row[5].trim())).append('}');
        }
        return ok(json.append("]}").toString());
    }

    /**
     * The header names and host value are those the app gets from its native library:
     * -Dnative_lib.rapid=<base_url>::<host_header_name>::<host_value>::<api_key_header_name>.
     * Without that property the names X-Standin-Host / X-Standin-Key are used and the host is not
     * checked.
     */
    private static StandInServer.Response translator(StandInServer.Request request, Map<String, String> params) {
        String hostHeader = "X-Standin-Host";
        String hostValue = "";
        String keyHeader = "X-Standin-Key";
        // With fewer than four "::" parts the defaults stay. Part 0, the base URL, is not read
        // here.
        String[] rapid = System.getProperty("native_lib.rapid", "").split("::");
        if (rapid.length >= 4) {
            hostHeader = rapid[1].trim();
            hostValue = rapid[2].trim();
            keyHeader = rapid[3].trim();
        }
        String key = request.header(keyHeader);
        // The key is checked before the host, so a request with neither gets "Invalid API key".
        // The key is trimmed before the lookup.
        if (key == null || !issuedKeys.contains(key.trim())) {
            return new StandInServer.Response(403, "{\"message\":\"Invalid API key\"}");
        }
        String host = request.header(hostHeader);
        // The host is checked only when the property gave a non-empty value; the comparison is
        // trimmed and case-insensitive.
        if (!hostValue.isEmpty() && (host == null || !host.trim().equalsIgnoreCase(hostValue))) {
            return new StandInServer.Response(403, "{\"message\":\"Invalid API host\"}");
        }
        String from = params.getOrDefault("from", "").trim();
        String to = params.getOrDefault("to", "").trim();
        String text = params.get("text");
        // Only a missing text parameter is refused. An empty text translates to "".
        if (text == null) {
            return new StandInServer.Response(400, "{\"status\":400,\"message\":\"text is required\"}");
        }
        // Only en→hi and hi→en are served, and the codes must match exactly after trimming.
        boolean toHindi = from.equals("en") && to.equals("hi");
        if (!toHindi && !(from.equals("hi") && to.equals("en"))) {
            return new StandInServer.Response(400, "{\"status\":400,\"message\":\"Unsupported language pair\"}");
        }
        String translated = translate(text, toHindi ? englishToHindi : hindiToEnglish);
        // translated_characters is String.length(), which counts UTF-16 units, so a character
        // outside the BMP counts as 2.
        return ok("{\"status\":200,\"from\":" + q(from) + ",\"to\":" + q(to)
                + ",\"original_text\":" + q(text) + ",\"translated_characters\":" + text.length()
                + ",\"translated_text\":{" + q(to) + ":" + q(translated) + "}}");
    }

    private static StandInServer.Response onlineDictionary(Map<String, String> params) {
        String from = params.getOrDefault("from", "eng").trim();
        String dest = params.getOrDefault("dest", "hin").trim();
        String phrase = params.getOrDefault("phrase", "");
        // Only the prefix of from picks the direction: "hin" or "hi" read the Hindi column,
        // anything else reads the English one. dest is only echoed back.
        boolean fromHindi = from.startsWith("hi");
        String wanted = normalise(phrase);
        StringBuilder tuc = new StringBuilder();
        // A linear scan that returns every matching row, duplicates included. A phrase that
        // normalises to "" (only punctuation or spaces) skips the loop and gives an empty tuc.
        for (int i = 0; i < glossary.size() && !wanted.isEmpty(); i++) {
            String[] row = glossary.get(i);
            if (!normalise(fromHindi ? row[1] : row[0]).equals(wanted)) {
                continue;
            }
            String meaning = row.length > 2 ? row[2].trim() : "";
            tuc.append(tuc.length() == 0 ? "" : ",")
                    .append("{\"phrase\":{\"text\":").append(q((fromHindi ? row[0] : row[1]).trim()))
                    .append(",\"language\":").append(q(fromHindi ? "en" : "hi")).append("},\"meanings\":[")
                    .append(meaning.isEmpty() ? "" : "{\"language\":\"en\",\"text\":" + q(meaning) + "}")
                    .append("],\"meaningId\":").append(i + 1).append(",\"authors\":[1]}");
        }
        return ok("{\"result\":\"ok\",\"phrase\":" + q(phrase) + ",\"from\":" + q(from) + ",\"dest\":" + q(dest)
                + ",\"tuc\":[" + tuc + "]}");
    }

    // ------------------------------------------------------------------ translation

    /**
     * Word by word, longest glossary phrase first; a phrase may span words separated by
     * whitespace only. Punctuation and spacing are kept, unknown words stay as they are.
     */
    static String translate(String text, Map<String, String> glossaryMap) {
        // For example, "Good morning, friend" becomes ["Good", " ", "morning", ",", " ",
        // "friend"]. With "good morning" in the map and longestPhrase 2, the two-word key hits
        // first and consumes tokens 0 to 2. The comma and the space are then copied, and "friend"
        // is looked up alone.
        List<String> tokens = tokenize(text);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (!isWordToken(token)) {
                out.append(token);
                i++;
                continue;
            }
            String replacement = token;
            int next = i + 1;
            for (int words = longestPhrase; words >= 1; words--) {
                // Lower-cased with Locale.ROOT to match the keys that normalise built.
                StringBuilder key = new StringBuilder(token.toLowerCase(Locale.ROOT));
                int end = i;
                int found = 1;
                // Extends the key only across a single whitespace token followed by a word token,
                // so punctuation such as a comma ends a phrase.
                while (found < words && end + 2 < tokens.size()
                        && tokens.get(end + 1).isBlank() && isWordToken(tokens.get(end + 2))) {
                    end += 2;
                    key.append(' ').append(tokens.get(end).toLowerCase(Locale.ROOT));
                    found++;
                }
                // If the text runs out of words before the wanted length, that length is skipped
                // and the next, shorter one is tried.
                String hit = found == words ? glossaryMap.get(key.toString()) : null;
                if (hit != null) {
                    replacement = hit;
                    // The whitespace inside a matched phrase is consumed along with its words and
                    // replaced by the translation as it stands.
                    next = end + 1;
                    break;
                }
            }
            out.append(replacement);
            // With no hit, next stays i + 1 and the word is copied unchanged, in its original
            // case.
            i = next;
        }
        return out.toString();
    }

    /** Splits into runs of word characters, whitespace, and anything else. */
    private static List<String> tokenize(String text) {
        List<String> tokens = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int currentKind = -1;
        // Works on code points, so a character outside the BMP is classified as one character, not
        // two surrogates.
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i++) {
            int cp = cps[i];
            int kind;
            // An apostrophe (straight or U+2019) counts as a word character only between a word
            // character and a letter, so "don't" is one token, while the apostrophe in "dogs'"
            // stands apart.
            if (isWordChar(cp) || ((cp == '\'' || cp == '\u2019') && i > 0 && isWordChar(cps[i - 1])
                    && i + 1 < cps.length && Character.isLetter(cps[i + 1]))) {
                kind = 0;
            } else if (Character.isWhitespace(cp)) {
                kind = 1;
            } else {
                kind = 2;
            }
            // A token ends wherever the kind changes. The start value -1 matches no kind, and the
            // length check stops an empty first token.
            if (kind != currentKind && current.length() > 0) {
                tokens.add(current.toString());
                current.setLength(0);
            }
            currentKind = kind;
            current.appendCodePoint(cp);
        }
        if (current.length() > 0) {
            tokens.add(current.toString());
        }
        return tokens;
    }

    private static boolean isWordChar(int cp) {
        int type = Character.getType(cp);
        // Combining marks and format characters count as word characters, so Devanagari vowel
        // signs and zero-width joiners stay inside their word instead of splitting it.
        return Character.isLetterOrDigit(cp) || type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK || type == Character.ENCLOSING_MARK
                || type == Character.FORMAT;
    }

    private static boolean isWordToken(String token) {
        // tokenize never yields an empty token, so codePointAt(0) always has a character to read.
        return isWordChar(token.codePointAt(0));
    }

    /** Word tokens joined by single spaces, lower case: the lookup key of a phrase. */
    private static String normalise(String phrase) {
        StringBuilder key = new StringBuilder();
        // Punctuation is dropped and spacing collapses to single spaces: "  Good,  Morning! "
        // gives "good morning".
        for (String token : tokenize(phrase.trim())) {
            if (isWordToken(token)) {
                key.append(key.length() == 0 ? "" : " ").append(token.toLowerCase(Locale.ROOT));
            }
        }
        return key.toString();
    }

    private static int wordCount(String normalised) {
        // An empty key counts as 0 words. That happens when a cell holds only punctuation, and it
        // never raises longestPhrase.
        return normalised.isEmpty() ? 0 : normalised.split(" ").length;
    }

    // ------------------------------------------------------------------ JSON

    private static StandInServer.Response ok(String json) {
        return new StandInServer.Response(200, json);
    }

    /** A JSON string literal. */
    static String q(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }
}
