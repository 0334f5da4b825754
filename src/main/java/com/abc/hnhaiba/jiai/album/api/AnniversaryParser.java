/*
 * Provides stateless helpers for profile and chat screens. They cover an ordered private chat id,
 * monthly averages, a weighted profile completion score, truncation of nicknames, previews and
 * notifications, experience percent, and VIP day counts. They also cover compact counts with k, m
 * or w suffixes, cents shown as yuan, paging offsets, a phone pattern check and URL parameters. No
 * method keeps anything between calls; each reads only its arguments, plus the current clock for
 * the time checks.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class AnniversaryParser {

    /**
     * Uses the same ordering rule as a conversation key but joins with "_": ("bob","amy") gives
     * "amy_bob". A null on either side gives "".
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * Uses float division shown with one decimal in Locale.US, so a total of 10 over 3 months
     * gives "3.3". Zero or negative months gives "0" and avoids dividing by zero.
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * The nickname is worth 30, the signature 20 and the avatar 20, and each tag adds 5 for up to
     * six tags. The full score therefore sums to exactly 100; a nickname plus two tags scores 40.
     * Signature and avatar must be non-blank after trimming, while the nickname only needs to be
     * non-empty.
     */
    private int calculateProfileCompletion(String nick, String sign, String avatar, int tagCount) {
        int completion = 0;
        if (nick != null && !nick.isEmpty()) {
            completion += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            completion += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Cuts to maxLen characters plus "...", so ("Alexander", 4) gives "Alex...". A non-positive
     * maxLen turns truncation off, and null becomes "".
     */
    protected String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) {
            return "";
        }
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        return nick.substring(0, maxLen) + "...";
    }

    /**
     * Gives the integer percent through the level range, clamped to 0..100. For example, exp 250
     * in 200..400 gives 25. A range whose max is not above its min counts as complete.
     */
    public static int calculateExpPercent(long exp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long percent = (exp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Any partial day counts as a whole day, so 1 ms left gives 1 and 48 h plus 1 ms gives 3.
     * Expired times give 0.
     */
    protected int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) {
            return 0;
        }
        // 向上取整天数
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Matches ids with the "system_" prefix or equal exactly to "10000". Null and empty ids do not
     * match.
     */
    public static boolean isSystemConversation(String partnerId) {
        if (partnerId == null || partnerId.isEmpty()) return false;
        return partnerId.startsWith("system_") || "10000".equals(partnerId);
    }

    /**
     * Newlines become spaces and the ends are trimmed. At most 17 characters are kept before the
     * "..." suffix.
     */
    protected String trimMessagePreview(String rawMsg) {
        if (rawMsg == null) return "";
        String clean = rawMsg.replace("\n", " ").trim();
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...";
        }
        return clean;
    }

    /**
     * Below 1000 the value prints as is, with negatives shown as 0. Up to 999999 it prints
     * thousands with "k" (1500 gives "1.5k"). From a million it prints millions with "m" (2500000
     * gives "2.5m").
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            double value = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = charm / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", value);
    }

    /**
     * Shows whole metres under 1000, truncated, and otherwise kilometres with one decimal, so 2500
     * gives "2.5km". A negative distance gives "".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Counts under 1000 print as digits, then as thousands with "k" or ten-thousands with "w", so
     * 12000 gives "1.2w". Non-positive counts print "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * True only during the final 24 hours before expiry. For example, 23 hours left gives true,
     * while 25 hours left or an expiry already passed gives false.
     */
    private boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        long oneDay = 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= oneDay;
    }

    /**
     * Blank or null text is allowed only when at least one image is attached. Otherwise the
     * trimmed text must be at most 200 characters, whatever the image count.
     */
    private static boolean isMomentContentValid(String text, int imgCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imgCount > 0;
        }
        return content.length() <= 200;
    }

    /**
     * Greeting is blocked once 20 greetings have been counted, however much time has passed. Below
     * that, at least 30 seconds must separate greetings, and a lastGreetTime of 0 always passes
     * the time check.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        int maxCount = 20;
        if (greetCount >= maxCount) {
            return false;
        }
        long interval = 30 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * Formats with two decimals, then drops a trailing ".00". For example, 1999 gives "19.99",
     * 1500 gives "15", and 1050 stays "10.50".
     */
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Treats negative inputs as 0 before adding, so (-5, 20) gives 20 and (40, -1) gives 40.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    /**
     * String.matches tests the whole string, so the input must be exactly 11 digits with a leading
     * 1 and a second digit from 3 to 9. Spaces, dashes or a country prefix fail, and so does null.
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // 检查手机号格式（中国大陆）
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Returns the URL unchanged when it is null or empty or the width is not positive. Otherwise
     * it appends the fixed "imageView2/2/w/" segment and the width, after "&" if the URL already
     * has "?" and after "?" if not.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Returns an empty string rather than "0" for non-positive counts. Otherwise it uses the same
     * digits, k and w scale as the praise text.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Notification bodies are cut shorter than chat previews: more than 14 characters become the
     * first 14 plus "...".
     */
    protected String buildNotificationContent(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...";
        }
        return clean;
    }
}
