/*
 * Stateless presentation helpers for chat and moments screens that build message digests, image
 * URLs and grid spans, format counts, money and time, and check codes, phones and accounts. No
 * method calls another and the class holds no fields, so every call stands alone. The cooldown and
 * publish-time methods read the current clock and the default time zone, so their answers change
 * with when they run.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    /**
     * 按消息类型返回会话列表摘要。
     */
    public String resolveMessageDigest(int messageType) {
        // Types 1–5 map to bracketed placeholders, and any other value gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL or a non-positive width returns the input unchanged, so null passes
        // straight through.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Appends a resize parameter: "a.jpg" with width 200 →
        // "a.jpg?x-oss-process=image/resize,w_200"; a URL that already has a query gets & instead.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String formatCommentCount(int commentCount) {
        // Zero or negative → empty string; 999 → "999", 4321 → "4.3k", 12000 → "1.2w".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 分转元，整数金额去掉 ".00"。
     */
    protected String formatCentToYuan(long cent) {
        // Divides in double and formats two decimals under Locale.US: 12345 → "123.45", 500 →
        // "5.00" trimmed to "5", 50 → "0.50" keeps its zeros.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public static int calculateExpPercent(long nowExp, long startExp, long endExp) {
        // An empty or inverted range counts as full and avoids dividing by zero; 150 in 100..300 →
        // 25, and values past either end clamp to 0 or 100.
        if (endExp <= startExp) return 100;
        long percent = (nowExp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 早于当月分界日仍属上一星座
        int index = month - 1;
        // days[m-1] is the first day of the later sign: 23 July → 7, Leo; 22 July → 6, Cancer;
        // December from the 22nd gives 12, wrapped to 0, Capricorn.
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // 最多 5 次，间隔 30 秒
        if (todayGreetCount >= 5) return false;
        // The cap check comes first, so hitting it blocks even after the wait; a future
        // lastGreetTime gives a negative gap and returns false.
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 30 * 1000L;
    }

    public static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each a Character.isDigit digit; null fails.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatMomentPublishTime(long pubTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(pubTime);
        // Compares calendar fields in the default time zone, so a post from 31 December seen on 1
        // January takes this full-date branch.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(moment.getTime());
        }
        // Same-year cases: dayDiff 0 → HH:mm, 1 → "yesterday", anything else, including a negative
        // future difference → MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(moment.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(moment.getTime());
    }

    /**
     * 两条消息间隔超过 5 分钟时显示时间分隔。
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive lastTime means no earlier message, so a divider shows; the absolute gap
        // makes argument order irrelevant, and exactly 5 minutes shows none.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * 拼接非空标签，最多取 4 个。
     */
    private static String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Joins with " | "; blanks are skipped before counting, so {"a", " ", "b"} → "a | b",
            // and the loop stops after four tags.
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // IDs starting with system_ or equal to "10000" count as official; null or empty never
        // does.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private static boolean isValidVerifyCode(String code) {
        // Six-digit variant: exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged; otherwise the first 3 and last 4
        // chars frame four asterisks, e.g. "12345678901" → "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean checkMobileNumber(String phone) {
        // The anchored match needs 11 digits, a 1 then 3–9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatWealthValue(long wealth) {
        // Negative values show "0"; 2500 → "2.5k", 3400000 → "3.4m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000_000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000_000.0);
    }

    protected String formatCharmValue(long charm) {
        // Same thresholds and output as formatWealthValue.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    private static String getGenderText(String sex) {
        // Case-insensitive; null or any other code gives Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static boolean checkRecordDuration(long duration) {
        // Milliseconds, both ends inclusive: 1 s to 15 s.
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * 图片九宫格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列。
     */
    protected int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get one column; 3 → 3, 5 → 3, 9 → 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
