/*
 * Independent helpers that turn raw profile, chat and pricing values into display text or yes/no
 * checks. They cover count abbreviations, gender and VIP labels, a 0–100 completeness score, link
 * query parameters, zodiac signs, phone masking and nickname rules. The class holds no fields and
 * no method calls another, so each can be used alone and in any order. Several methods read
 * System.currentTimeMillis, so their results depend on when they run.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Counts from 1000 to 9999 are shown in thousands with one decimal: 1500 gives "1.5k", and
        // 9999 rounds to "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From 10,000 up the count is divided by 10,000 with a "w" suffix, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int getInfoCompleteness(String nickname, String city, String signature, int photoCount) {
        int score = 0;

        // The nickname is not trimmed, so a whitespace-only nickname still earns 30, while city
        // and signature need non-blank text after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;

        // Photos add 5 each for at most 6, so 8 photos add 30; a nickname, a city and 2 photos
        // give 30 + 20 + 10 = 60.
        int pScore = Math.min(photoCount, 6) * 5;
        score += pScore;

        return Math.min(score, 100);
    }

    private String appendInviteCode(String baseUrl, String inviterCode) {
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (inviterCode != null && !inviterCode.isEmpty()) {
                // Uses "&" when the URL already carries a query string, so "a?x=1" with code "c"
                // becomes "a?x=1&code=c".
                String spl = baseUrl.contains("?") ? "&" : "?";
                return baseUrl + spl + "code=" + inviterCode;
            }
            return baseUrl;
        }
        return "";
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId != null && !userId.isEmpty()) {
            // True for any id with the "system_" prefix or exactly equal to "8888".
            return userId.startsWith("system_") || "8888".equals(userId);
        }
        return false;
    }

    protected boolean shouldShowTimeDivider(long lastMsgTime, long currTime) {
        // A non-positive last time means there is no earlier message, so the divider is shown.
        if (lastMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; the gap must exceed 180,000 ms
        // (three minutes), so exactly three minutes shows no divider.
        long diff = Math.abs(currTime - lastMsgTime);
        return diff > 180_000;
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off; a cut name is maxLen characters plus
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        final int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // endDays holds the day in each month on which the next sign starts; month % 12 wraps
        // December to index 0, so month 12 day 25 gives "Capricorn".
        if (day >= endDays[idx]) {
            idx = month % 12;
        }
        return constellations[idx];
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated: 150 minutes gives "Active 2 h ago", and a full day or more gives
        // "Offline".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMin < 3) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    private int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is clamped to 0–100 percent and int division truncates, so 999 at 15 gives
        // 14985 / 100 = 149.
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so a weight alone gives
            // "60kg" and both give "170cm / 60kg".
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recallable up to and including 120,000 ms (two minutes) after sending.
        return System.currentTimeMillis() - sendTime <= 120_000;
    }

    public boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // Length is checked on the trimmed text, and matches needs the whole string to be ASCII
        // letters, digits or underscores, so inner spaces fail.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getChatTimeLabel(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000) {
            return "just now";
        }
        // Results are truncated, so 119 seconds gives "1 min ago"; times older than a day show the
        // date in the default locale and time zone.
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }

        if (diff < 24 * 3_600_000) {
            return (diff / 3_600_000) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    protected String formatDisplayPhone(String phone) {
        // keep first 3 and last 4 digits
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
        // null and shorter strings come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        String spl = url.contains("?") ? "&" : "?";
        // An empty URL or a non-positive width returns the input; otherwise a resize width
        // parameter is appended after "?" or "&".
        return url + spl + "x-oss-process=image/resize,w_" + width;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // max three
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three; kept
            // tags are trimmed and joined with " | ".
            if (t != null && !t.trim().isEmpty()) {
                if (cnt > 0) {
                    sb.append(" | ");
                }
                sb.append(t.trim());
                cnt++;
                if (cnt >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
