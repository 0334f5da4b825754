/*
 * Builds display text and small calculations for profiles, chats and gifts: relative times,
 * distances, like counts, star signs, gift costs, averages, value and price text, chat keys, sex
 * labels, masked phones, closeness levels and share links. The class holds no state and none of
 * its methods calls another. Methods reading System.currentTimeMillis() or Locale.getDefault()
 * depend on the clock and device settings; all others are pure functions of their arguments.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    private String formatLastActiveTime(long lastActiveAt) {
        // Minutes since last activity: under 10 reads "Online", 45 gives "Active 45 min ago", 130
        // gives "Active 2 h ago", and a full day or more gives "Offline".
        long diff = (System.currentTimeMillis() - lastActiveAt) / (60L * 1000L);
        if (diff < 10) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Under a day the text is relative; after that it is "MM/dd HH:mm" in the default zone,
        // with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    private int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days holds, for each month, the first day of the following sign: June 22 meets days[5] =
        // 22, so index 6 gives "Cancer", while June 21 stays at index 5, "Gemini".
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) costs 50; the
        // long cast keeps the product from int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private String getAveragePerMonth(int total, int relationMonths) {
        if (relationMonths <= 0) {
            return "0";
        }
        // Non-positive months give "0" and avoid division by zero; otherwise one decimal in US
        // locale, so 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) relationMonths);
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    protected long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public static String formatCharmValue(long charm) {
        if (charm < 1000L) {
            // Under 1000 shows the whole number, with negatives as "0"; above that one decimal and
            // "k" or "m", so 1500 gives "1.5k".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000D);
    }

    protected String formatWealthValue(long wealth) {
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealth / 1000D);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000D);
    }

    private String formatPriceText(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100D);
        // Two decimals, with a ".00" tail removed: 999 cents gives "9.99" and 1000 gives "10".
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    protected String getPrivateChatId(String me, String target) {
        if (me == null || target == null) {
            return "";
        }
        // Sorting the ids lexicographically makes the key independent of argument order; this
        // method joins with "-", while buildConversationKey joins with ":".
        if (me.compareTo(target) < 0) {
            return me + "-" + target;
        }
        return target + "-" + me;
    }

    private String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + ":" + userIdB;
        }
        return userIdB + ":" + userIdA;
    }

    protected String resolveSexLabel(String rawSex) {
        // Case-insensitive match, and a null argument gives "Unknown".
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatDisplayPhone(String phone) {
        // Returns null or short input as is; from 7 characters on, only the first 3 and last 4
        // stay visible.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int resolveClosenessLevel(int intimacy) {
        int[] thresholds = new int[]{10, 53, 283, 520, 1314};
        int level = 0;
        // Counts thresholds met in ascending order and stops at the first one missed, so the level
        // runs from 0 to 5: intimacy 300 passes 10, 53 and 283 but not 520, giving 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String buildShareLink(String baseUrl, String anchorId) {
        // An empty base gives "", and a missing anchorId gives the base unchanged. Otherwise
        // "from=" is added after "&" or "?" depending on whether a query already exists: "x?a=1"
        // with "7" gives "x?a=1&from=7".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (anchorId == null || anchorId.isEmpty()) {
            return baseUrl;
        }
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "from=" + anchorId;
    }

}
