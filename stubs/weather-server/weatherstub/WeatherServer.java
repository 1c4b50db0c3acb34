// Stand-in for the weather API server, which can't be had: a small HTTP server (JDK + Gson) that serves
// every endpoint of app.config.ApiService, computing each answer from a JSON data file of cities and
// their weather given at start. Values are Imperial (°F, mph, mi, inHg, in). See README.md.
package weatherstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds every answer from the JSON file of cities read at start, not from live observations.
 * handle splits the request path and query, and answer sends it to one builder per endpoint by the
 * first one or two path segments. Each builder finds the city by key or by nearest position, fills
 * absent fields with fixed defaults, and stamps the result with times taken from the current clock
 * in the city's zone. A missing city, record or parameter raises ApiError, which handle turns into
 * a JSON error body with status 404 or 400.
 */
public final class WeatherServer {
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    private static final String[][] AIR_BANDS = { // upper index, category, colour, hazard statement
        {"50", "Good", "#00E400", "Air quality is ideal for most people."},
        {"100", "Moderate", "#FFFF00", "Unusually sensitive people should limit long outdoor exertion."},
        {"150", "Unhealthy for Sensitive Groups", "#FF7E00", "Sensitive groups should reduce outdoor exertion."},
        {"200", "Unhealthy", "#FF0000", "Everyone should reduce prolonged outdoor exertion."},
        {"300", "Very Unhealthy", "#8F3F97", "Everyone should avoid outdoor exertion."},
        {"100000", "Hazardous", "#7E0023", "Everyone should stay indoors."}};

    private final List<JsonObject> cities = new ArrayList<>();
    private final HttpServer http;

    /** Loads the data file and binds to localhost:port (0 picks a free port). */
    public WeatherServer(Path dataFile, int port) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement city : root.getAsJsonArray("cities")) cities.add(city.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    public int port() { return http.getAddress().getPort(); }
    public void start() { http.start(); }
    public void stop() { http.stop(0); }

    /** java weatherstub.WeatherServer DATA_FILE [PORT, default 8321] */
    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8321);
        server.start();
        System.out.println("weather API stand-in on http://localhost:" + server.port() + "/ with " + server.cities.size() + " cities");
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            body = answer(exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/"), query(exchange.getRequestURI().getRawQuery()));
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("Code", status == 404 ? "ResourceNotFound" : "BadRequest");
            error.addProperty("Message", e.getMessage());
            error.addProperty("Reference", exchange.getRequestURI().getPath());
            body = error;
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private JsonElement answer(String[] path, Map<String, String> q) {
        String route = path.length > 1 ? path[0] + "/" + path[1] : path[0];
        String key = path.length > 1 ? path[path.length - 1] : "";
        switch (route) {
            case "locations/topcities": return locations(cities.stream().filter(c -> bool(c, "popular")).toList());
            case "locations/search": {
                String text = required(q, "q").toLowerCase(Locale.ROOT);
                return locations(cities.stream().filter(c -> name(c).toLowerCase(Locale.ROOT).contains(text)
                    || str(c, "englishName", "").toLowerCase(Locale.ROOT).contains(text)).toList());
            }
            case "locations/geoposition": return location(nearest(required(q, "q")));
            case "forecasts/minute": return minute(nearest(required(q, "q")));
            default: break;
        }
        if (path.length < 2) throw new ApiError(404, "No such resource");
        switch (path[0]) {
            case "currentconditions": return one(current(city(key)));
            case "forecasts": if (path[1].equals("hourly")) return hours(city(key)); if (path[1].equals("daily")) return days(city(key)); break;
            case "airquality": if (path[1].equals("current")) return air(city(key)); if (path[1].equals("daily")) return airDays(city(key)); break;
            case "indices": return indices(city(key));
            case "alerts": return alerts(city(key));
            default: break;
        }
        throw new ApiError(404, "No such resource");
    }

    private static String required(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isBlank()) throw new ApiError(400, "Missing parameter " + name);
        return value.trim();
    }

    private JsonObject city(String key) {
        return cities.stream().filter(c -> str(c, "key", "").equals(key)).findFirst()
            .orElseThrow(() -> new ApiError(404, "No city with location key " + key));
    }

    /** The city nearest to "lat,lon" (great-circle distance). */
    private JsonObject nearest(String latLon) {
        String[] parts = latLon.split(",");
        double lat, lon;
        try { lat = Math.toRadians(Double.parseDouble(parts[0].trim())); lon = Math.toRadians(Double.parseDouble(parts[1].trim())); }
        catch (RuntimeException e) { throw new ApiError(400, "q must be \"latitude,longitude\""); }
        return cities.stream().min(Comparator.comparingDouble(c -> {
            double cLat = Math.toRadians(num(c, "lat", 0)), cLon = Math.toRadians(num(c, "lon", 0));
            return Math.acos(Math.min(1, Math.sin(lat) * Math.sin(cLat) + Math.cos(lat) * Math.cos(cLat) * Math.cos(lon - cLon)));
        })).orElseThrow(() -> new ApiError(404, "No cities"));
    }

    // ---- locations

    private JsonArray locations(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(c -> array.add(location(c)));
        return array;
    }

    private JsonObject location(JsonObject c) {
        ZoneId zone = zone(c);
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonObject timeZone = obj("Code", now.format(DateTimeFormatter.ofPattern("zzz", Locale.ENGLISH)), "Name", zone.getId(),
            "GmtOffset", now.getOffset().getTotalSeconds() / 3600.0, "IsDaylightSaving", zone.getRules().isDaylightSavings(now.toInstant()));
        var next = zone.getRules().nextTransition(now.toInstant());
        if (next != null) timeZone.addProperty("NextOffsetChange", next.getInstant().toString());
        return obj("Key", str(c, "key", ""), "LocalizedName", name(c), "EnglishName", str(c, "englishName", name(c)),
            "AdministrativeArea", obj("ID", str(c, "area", ""), "LocalizedName", str(c, "area", ""), "EnglishName", str(c, "area", "")),
            "Country", obj("ID", str(c, "countryId", ""), "LocalizedName", str(c, "country", ""), "EnglishName", str(c, "country", "")),
            "TimeZone", timeZone, "GeoPosition", obj("Latitude", num(c, "lat", 0), "Longitude", num(c, "lon", 0)));
    }

    // ---- current conditions and hours (records share the field names: temperature, realFeel, icon, text, humidity,
    //      dewPoint, windSpeed, windDegrees, windGust, uvIndex, cloudCover, visibility, precipitationProbability)

    private JsonObject current(JsonObject c) {
        JsonObject w = c.getAsJsonObject("current");
        if (w == null) throw new ApiError(404, "No current conditions for " + str(c, "key", ""));
        ZonedDateTime now = ZonedDateTime.now(zone(c));
        double realFeel = num(w, "realFeel", num(w, "temperature", 0));
        JsonObject result = weatherFields(w, now, c);
        result.addProperty("LocalObservationDateTime", now.truncatedTo(ChronoUnit.SECONDS).toOffsetDateTime().toString());
        result.addProperty("EpochTime", now.toEpochSecond());
        result.addProperty("WeatherText", str(w, "text", ""));
        result.addProperty("IsDayTime", isDay(c, now));
        result.add("Temperature", imperial(vu(num(w, "temperature", 0), "F", 18)));
        JsonObject feel = vu(realFeel, "F", 18);
        feel.addProperty("Phrase", realFeel <= 32 ? "Cold" : realFeel <= 50 ? "Chilly" : realFeel <= 65 ? "Cool" : realFeel <= 80 ? "Pleasant" : realFeel <= 90 ? "Warm" : "Hot");
        result.add("RealFeelTemperature", imperial(feel));
        result.add("DewPoint", imperial(vu(num(w, "dewPoint", 0), "F", 18)));
        result.add("Wind", obj("Direction", direction(w), "Speed", imperial(vu(num(w, "windSpeed", 0), "mi/h", 9))));
        result.add("WindGust", obj("Speed", imperial(vu(num(w, "windGust", num(w, "windSpeed", 0)), "mi/h", 9))));
        result.add("Visibility", imperial(vu(num(w, "visibility", 10), "mi", 2)));
        result.add("Ceiling", imperial(vu(num(w, "ceiling", 30000), "ft", 0)));
        result.add("Pressure", imperial(vu(num(w, "pressure", 29.92), "inHg", 12)));
        result.add("PrecipitationSummary", obj("Precipitation", imperial(vu(num(w, "precipitation", 0), "in", 1))));
        return result;
    }

    private JsonArray hours(JsonObject c) {
        JsonArray records = c.has("hours") ? c.getAsJsonArray("hours") : new JsonArray();
        if (records.isEmpty() && c.has("current")) records.add(c.get("current"));
        if (records.isEmpty()) throw new ApiError(404, "No hourly forecast for " + str(c, "key", ""));
        // The hourly forecast always has twelve entries, starting at the next whole hour. The
        // city's hour records are reused in turn (i % size), so three records repeat four times.
        // With no hours at all, the current record is repeated.
        ZonedDateTime first = ZonedDateTime.now(zone(c)).truncatedTo(ChronoUnit.HOURS).plusHours(1);
        JsonArray result = new JsonArray();
        for (int i = 0; i < 12; i++) {
            JsonObject w = records.get(i % records.size()).getAsJsonObject();
            ZonedDateTime time = first.plusHours(i);
            JsonObject hour = weatherFields(w, time, c);
            hour.addProperty("DateTime", time.toOffsetDateTime().toString());
            hour.addProperty("EpochDateTime", time.toEpochSecond());
            hour.addProperty("IconPhrase", str(w, "text", ""));
            hour.addProperty("IsDaylight", isDay(c, time));
            hour.add("Temperature", vu(num(w, "temperature", 0), "F", 18));
            hour.add("RealFeelTemperature", vu(num(w, "realFeel", num(w, "temperature", 0)), "F", 18));
            hour.add("DewPoint", vu(num(w, "dewPoint", 0), "F", 18));
            hour.add("Wind", obj("Direction", direction(w), "Speed", vu(num(w, "windSpeed", 0), "mi/h", 9)));
            hour.add("WindGust", vu(num(w, "windGust", num(w, "windSpeed", 0)), "mi/h", 9));
            hour.add("Visibility", vu(num(w, "visibility", 10), "mi", 2));
            hour.add("Ceiling", vu(num(w, "ceiling", 30000), "ft", 0));
            result.add(hour);
        }
        return result;
    }

    /** Fields current conditions and hours share, in the API's names. */
    private JsonObject weatherFields(JsonObject w, ZonedDateTime time, JsonObject c) {
        int probability = (int) num(w, "precipitationProbability", 0);
        boolean snow = num(w, "temperature", 50) <= 32;
        JsonObject result = obj("WeatherIcon", (int) num(w, "icon", 1), "RelativeHumidity", (int) num(w, "humidity", 0),
            "UVIndex", (int) num(w, "uvIndex", 0), "UVIndexText", uvText(num(w, "uvIndex", 0)), "CloudCover", (int) num(w, "cloudCover", 0),
            "PrecipitationProbability", probability, "HasPrecipitation", probability >= 50,
            "RainProbability", snow ? 0 : probability, "SnowProbability", snow ? probability : 0, "IceProbability", 0);
        if (probability >= 50) result.addProperty("PrecipitationType", snow ? "Snow" : "Rain");
        return result;
    }

    private JsonObject minute(JsonObject c) {
        JsonObject w = c.has("hours") && !c.getAsJsonArray("hours").isEmpty() ? c.getAsJsonArray("hours").get(0).getAsJsonObject() : c.getAsJsonObject("current");
        int probability = w == null ? 0 : (int) num(w, "precipitationProbability", 0);
        String kind = w != null && num(w, "temperature", 50) <= 32 ? "Snow" : "Rain";
        String phrase = probability >= 70 ? kind + " within the hour" : probability >= 40 ? kind + " possible within the next two hours" : "No precipitation for at least 120 min";
        return obj("Summary", obj("Phrase", phrase));
    }

    // ---- daily forecast, air quality, indices, alerts

    private JsonObject days(JsonObject c) {
        JsonArray records = c.has("days") ? c.getAsJsonArray("days") : new JsonArray();
        if (records.isEmpty()) throw new ApiError(404, "No daily forecast for " + str(c, "key", ""));
        ZoneId zone = zone(c);
        LocalDate today = LocalDate.now(zone);
        JsonArray forecasts = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            JsonObject d = records.get(i).getAsJsonObject();
            ZonedDateTime start = today.plusDays(i).atStartOfDay(zone);
            ZonedDateTime rise = at(start, str(d, "sunrise", "06:00")), set = at(start, str(d, "sunset", "18:00"));
            // Moon age is the city's moonAge plus the day offset, modulo 30. Moon rise is sunrise
            // plus 50 minutes per day of age, and moon set is 12 h 25 min later. Example: age 4
            // with sunrise 06:00 gives rise 09:20 and set 21:45.
            int age = (int) ((num(c, "moonAge", 0) + i) % 30);
            ZonedDateTime moonRise = rise.plusMinutes(50L * age), moonSet = moonRise.plusHours(12).plusMinutes(25);
            // The day's air index is the matching airDays entry. When that entry is absent, it is
            // the highest pollutant index of the current air data, or 0 without air data.
            double airIndex = c.has("airDays") && i < c.getAsJsonArray("airDays").size() ? c.getAsJsonArray("airDays").get(i).getAsDouble() : overallAir(c);
            JsonArray airAndPollen = new JsonArray();
            airAndPollen.add(obj("Name", "AirQuality", "Value", (int) airIndex, "Category", airBand(airIndex)[1], "CategoryValue", airBandIndex(airIndex) + 1, "Type", airDominant(c)));
            airAndPollen.add(obj("Name", "UVIndex", "Value", (int) num(d, "uvIndex", 0), "Category", uvText(num(d, "uvIndex", 0)), "CategoryValue", 1));
            forecasts.add(obj("Date", start.toOffsetDateTime().toString(), "EpochDate", start.toEpochSecond(),
                "Sun", obj("Rise", rise.toOffsetDateTime().toString(), "EpochRise", rise.toEpochSecond(), "Set", set.toOffsetDateTime().toString(), "EpochSet", set.toEpochSecond()),
                "Moon", obj("Rise", moonRise.toOffsetDateTime().toString(), "EpochRise", moonRise.toEpochSecond(), "Set", moonSet.toOffsetDateTime().toString(),
                    "EpochSet", moonSet.toEpochSecond(), "Age", age, "Phase", moonPhase(age)),
                "Temperature", obj("Maximum", vu(num(d, "max", 0), "F", 18), "Minimum", vu(num(d, "min", 0), "F", 18)),
                "RealFeelTemperature", obj("Maximum", vu(num(d, "max", 0), "F", 18), "Minimum", vu(num(d, "min", 0), "F", 18)),
                "HoursOfSun", Math.round(ChronoUnit.MINUTES.between(rise, set) / 6.0) / 10.0, "AirAndPollen", airAndPollen,
                "Day", half(d, "day", num(d, "max", 0)), "Night", half(d, "night", num(d, "min", 0))));
        }
        JsonObject first = records.get(0).getAsJsonObject();
        String headline = str(first, "dayText", "") + "; high " + Math.round(num(first, "max", 0)) + "°F, low " + Math.round(num(first, "min", 0)) + "°F";
        ZonedDateTime effective = today.atStartOfDay(zone);
        return obj("Headline", obj("Text", headline, "Category", "", "Severity", 7, "EffectiveDate", effective.toOffsetDateTime().toString(),
            "EffectiveEpochDate", effective.toEpochSecond()), "DailyForecasts", forecasts);
    }

    /** One half of a day: dayIcon/dayText/dayPrecipitation... or nightIcon/...; wind is the day's. */
    private JsonObject half(JsonObject d, String part, double temperature) {
        int probability = (int) num(d, part + "PrecipitationProbability", num(d, "precipitationProbability", 0));
        boolean snow = temperature <= 32;
        JsonObject result = obj("Icon", (int) num(d, part + "Icon", 1), "IconPhrase", str(d, part + "Text", ""), "ShortPhrase", str(d, part + "Text", ""),
            "LongPhrase", str(d, part + "Text", ""), "PrecipitationProbability", probability, "HasPrecipitation", probability >= 50,
            "RainProbability", snow ? 0 : probability, "SnowProbability", snow ? probability : 0, "IceProbability", 0, "ThunderstormProbability", 0,
            "CloudCover", (int) num(d, "cloudCover", 0), "Wind", obj("Direction", direction(d), "Speed", vu(num(d, "windSpeed", 0), "mi/h", 9)),
            "WindGust", obj("Direction", direction(d), "Speed", vu(num(d, "windGust", num(d, "windSpeed", 0)), "mi/h", 9)));
        if (probability >= 50) result.addProperty("PrecipitationType", snow ? "Snow" : "Rain");
        return result;
    }

    private JsonObject air(JsonObject c) {
        // A city without air data still gets status 200, with success false, status NoData and
        // null data.
        if (!c.has("air")) return obj("data", null, "status", "NoData", "success", false, "version", 1);
        JsonArray pollutants = new JsonArray();
        for (JsonElement e : c.getAsJsonObject("air").getAsJsonArray("pollutants")) {
            JsonObject p = e.getAsJsonObject();
            pollutants.add(obj("type", str(p, "type", ""), "name", str(p, "type", "").replace('_', '.'), "index", num(p, "index", 0),
                "plumeLabsIndex", num(p, "index", 0), "source", str(c, "country", ""),
                "concentration", obj("value", num(p, "concentration", 0), "unit", "μg/m³", "unitType", 40)));
        }
        JsonObject data = airData(c, LocalDate.now(zone(c)).atStartOfDay(zone(c)), overallAir(c));
        data.addProperty("dominantPollutant", airDominant(c));
        data.add("pollutants", pollutants);
        return obj("data", data, "status", "Success", "success", true, "version", 1);
    }

    private JsonObject airDays(JsonObject c) {
        JsonArray list = new JsonArray();
        JsonArray values = c.has("airDays") ? c.getAsJsonArray("airDays") : new JsonArray();
        ZonedDateTime today = LocalDate.now(zone(c)).atStartOfDay(zone(c));
        for (int i = 0; i < values.size(); i++) list.add(airData(c, today.plusDays(i), values.get(i).getAsDouble()));
        return obj("data", list, "status", "Success", "success", true, "version", 1);
    }

    private JsonObject airData(JsonObject c, ZonedDateTime date, double index) {
        String[] band = airBand(index);
        return obj("date", date.toOffsetDateTime().toString(), "epochDate", date.toEpochSecond(), "overallIndex", index, "overallPlumeLabsIndex", index,
            "category", band[1], "categoryColor", band[2], "hazardStatement", band[3]);
    }

    private static double overallAir(JsonObject c) {
        double max = 0;
        if (c.has("air")) for (JsonElement p : c.getAsJsonObject("air").getAsJsonArray("pollutants")) max = Math.max(max, num(p.getAsJsonObject(), "index", 0));
        return max;
    }

    private static String airDominant(JsonObject c) {
        String type = "";
        double max = -1;
        if (c.has("air")) for (JsonElement e : c.getAsJsonObject("air").getAsJsonArray("pollutants")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "index", 0) > max) { max = num(p, "index", 0); type = str(p, "type", ""); }
        }
        return type;
    }

    private JsonArray indices(JsonObject c) {
        JsonArray records = c.has("indices") ? c.getAsJsonArray("indices") : new JsonArray();
        ZonedDateTime today = LocalDate.now(zone(c)).atStartOfDay(zone(c));
        JsonArray result = new JsonArray();
        int days = 0;
        for (JsonElement e : records) days = Math.max(days, e.getAsJsonObject().getAsJsonArray("values").size());
        for (int day = 0; day < days; day++) for (JsonElement e : records) {
            JsonObject index = e.getAsJsonObject();
            JsonArray values = index.getAsJsonArray("values");
            if (day >= values.size()) continue;
            double value = values.get(day).getAsDouble();
            boolean ascending = !index.has("ascending") || index.get("ascending").getAsBoolean();
            // Fixed mapping of a 0 to 10 value onto five levels: level = value / 2, capped at 4. A
            // descending index is flipped first. Example: 7 ascending gives level 3, Very Good; 7
            // descending gives 3 / 2 = 1, Fair.
            int level = Math.min(4, (int) ((ascending ? value : 10 - value) / 2)); // 0..4, higher is better
            String category = new String[] {"Poor", "Fair", "Good", "Very Good", "Excellent"}[level];
            ZonedDateTime date = today.plusDays(day);
            result.add(obj("Name", str(index, "name", ""), "ID", (int) num(index, "id", 0), "Ascending", ascending,
                "LocalDateTime", date.toOffsetDateTime().toString(), "EpochDateTime", date.toEpochSecond(), "Value", value,
                "Category", category, "CategoryValue", level + 1, "Text", category + " conditions for " + str(index, "name", "").toLowerCase(Locale.ROOT)));
        }
        return result;
    }

    private JsonArray alerts(JsonObject c) {
        JsonArray result = new JsonArray();
        ZonedDateTime hour = ZonedDateTime.now(zone(c)).truncatedTo(ChronoUnit.HOURS);
        for (JsonElement e : c.has("alerts") ? c.getAsJsonArray("alerts") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            // Alert times are relative to the current whole hour: startsInHours later, lasting
            // hours (12 when absent).
            ZonedDateTime start = hour.plusHours((long) num(a, "startsInHours", 0)), end = start.plusHours((long) num(a, "hours", 12));
            String description = str(a, "description", "");
            JsonArray area = new JsonArray();
            area.add(obj("Name", name(c), "Text", str(a, "text", null), "EpochStartTime", start.toEpochSecond(), "EpochEndTime", end.toEpochSecond(),
                "Summary", description + " in effect until " + end.format(DateTimeFormatter.ofPattern("EEE HH:mm", Locale.ENGLISH))));
            result.add(obj("AlertID", (int) num(a, "id", 0), "Description", obj("Localized", description, "English", description),
                "Category", str(a, "category", ""), "Level", str(a, "level", ""), "Color", obj("Name", str(a, "level", ""), "Hex", str(a, "color", "#FFA500")),
                "Source", str(a, "source", ""), "Area", area));
        }
        return result;
    }

    // ---- helpers

    private static JsonArray one(JsonElement e) { JsonArray a = new JsonArray(); a.add(e); return a; }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String k = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement je) o.add(k, je);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else if (v != null) o.addProperty(k, v.toString());
            else o.add(k, com.google.gson.JsonNull.INSTANCE);
        }
        return o;
    }

    private static JsonObject vu(double value, String unit, int unitType) { return obj("Value", value, "Unit", unit, "UnitType", unitType); }
    private static JsonObject imperial(JsonObject value) { return obj("Imperial", value); }

    private static JsonObject direction(JsonObject w) {
        int degrees = (int) num(w, "windDegrees", 0);
        String name = COMPASS[(int) Math.round(((degrees % 360 + 360) % 360) / 22.5) % 16];
        return obj("Degrees", degrees, "Localized", name, "English", name);
    }

    private static String uvText(double uv) { return uv < 3 ? "Low" : uv < 6 ? "Moderate" : uv < 8 ? "High" : uv < 11 ? "Very High" : "Extreme"; }

    private static int airBandIndex(double index) {
        for (int i = 0; i < AIR_BANDS.length; i++) if (index <= Double.parseDouble(AIR_BANDS[i][0])) return i;
        return AIR_BANDS.length - 1;
    }

    private static String[] airBand(double index) { return AIR_BANDS[airBandIndex(index)]; }

    private static String moonPhase(int age) {
        return age == 0 ? "New" : age < 7 ? "WaxingCrescent" : age == 7 ? "First" : age < 14 ? "WaxingGibbous" : age < 16 ? "Full"
            : age < 22 ? "WaningGibbous" : age == 22 ? "Last" : "WaningCrescent";
    }

    /** Daylight from the first day's sunrise and sunset (06:00-18:00 without them). */
    private static boolean isDay(JsonObject c, ZonedDateTime time) {
        JsonObject d = c.has("days") && !c.getAsJsonArray("days").isEmpty() ? c.getAsJsonArray("days").get(0).getAsJsonObject() : new JsonObject();
        LocalTime t = time.toLocalTime();
        return !t.isBefore(LocalTime.parse(str(d, "sunrise", "06:00"))) && t.isBefore(LocalTime.parse(str(d, "sunset", "18:00")));
    }

    private static ZonedDateTime at(ZonedDateTime day, String hhmm) { return day.with(LocalTime.parse(hhmm)); }
    private static ZoneId zone(JsonObject c) { return ZoneId.of(str(c, "timeZone", "UTC")); }
    private static String name(JsonObject c) { return str(c, "name", ""); }
    private static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }
    private static double num(JsonObject o, String k, double def) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : def; }
    private static String str(JsonObject o, String k, String def) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def; }
}
