/*
 * Turns raw values such as distances, timestamps, counts, tag arrays, phone numbers, codes and
 * prices into display strings or yes/no checks. No method calls another, and the only shared state
 * is the pair of voice-duration limits read by isVoiceDurationValid. The time-based helpers read
 * the system clock and the default locale, so their output depends on when and where they run. The
 * number formats pin Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    /** 语音消息最短时长（毫秒） */
    private static final long VOICE_DURATION_MIN_MS = 2000L;
    /** 语音消息最大时长（毫秒） */
    private static final long VOICE_DURATION_MAX_MS = 15000L;

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below one kilometre the value is cut, not rounded, to whole metres: 999.9 gives "999m",
        // while 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("official_") || "8888".equals(uid);
    }

    public String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimeMs));
    }

    private static int resolveClosenessLevel(int score) {
        // The level is the count of thresholds the score reaches, so it runs from 0 to 5; a score
        // of 100 passes 10 and 82 and yields 2.
        int[] thresholds = {10, 82, 212, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using up a slot, and at most three
            // trimmed tags are joined: {"a", " ", "b", "c", "d"} gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static String getMemberExpireText(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMs));
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit, so the number must be eleven digits, start with 1
        // and have a second digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public boolean checkSmsCode(String code) {
        // The code must be exactly six characters, and each one must be a digit according to
        // Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or non-positive width returns the input unchanged; otherwise the resize
        // parameter is joined with & when the URL already has a query string, else with ?.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "x-oss-process=image/resize,w_" + width;
    }

    public boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String getChatTimeLabel(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // A send time in the future gives a negative difference and so also reads as just now;
        // 150000 ms ago gives "2 min ago" by integer division, and a day or more falls back to the
        // date.
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86400_000) {
            return (diff / 3600_000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    private boolean checkPostContent(String text, int imageCount) {
        String body = text == null ? "" : text.trim();
        // Null or whitespace-only text counts as empty, which is accepted only when at least one
        // image goes with it.
        if (body.isEmpty()) return imageCount > 0;
        // 动态正文最多 500 字
        return body.length() <= 500;
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Minutes round up, so any started minute is billed: 61 seconds gives (61+59)/60 = 2
        // minutes.
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps the product from wrapping in int arithmetic.
        return (long) minutes * pricePerMinute;
    }

    private String formatLikeCount(int count) {
        // Zero and negatives give an empty string here, whereas formatCommentCount shows "0"; 1234
        // gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private long getGiftCoinCost(int giftCount, int singleGiftCoin) {
        // Negative counts become 0 and the unit cost is at least 1, so 3 gifts with unit cost 0
        // cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(singleGiftCoin, 1);
    }

    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more rows may follow; a short page or a non-positive page size ends
        // loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both limits are inclusive: 2000 and 15000 ms pass, 1999 fails.
        return durationMs >= VOICE_DURATION_MIN_MS && durationMs <= VOICE_DURATION_MAX_MS;
    }
}
