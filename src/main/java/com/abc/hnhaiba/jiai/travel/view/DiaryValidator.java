/*
 * Stateless helpers turn raw profile, chat, message and payment values into display text or yes/no
 * checks. The class has no fields and its methods never call one another, so any order of calls is
 * fine. Output depends only on the arguments, except where a method also reads the system clock or
 * the default calendar and locale.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    // 渲染性别文本。
    private static String getGenderText(String gender) {
        // Matching ignores case, so "m" and "f" also map; null and every other code give
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    // 计算经验百分比。
    private int calculateExpPercent(long exp, long minExp, long nextLevelExp) {
        // An empty or inverted range would divide by zero below, so it reports full progress
        // instead.
        if (nextLevelExp <= minExp) return 100;
        // Example: exp 150 in the range 100 to 300 gives 50 * 100 / 200 = 25, and integer division
        // drops any fraction.
        long percent = (exp - minExp) * 100L / (nextLevelExp - minExp);
        // Clamps to 0..100 when exp lies below the range start or past its end.
        return (int) Math.max(0L, Math.min(100L, percent));
    }
    // 判断消息是否允许撤回。
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long duration = System.currentTimeMillis() - sendTime;
        // The five-minute window (300000 ms) is inclusive.
        return duration <= 5 * 60 * 1000L;
    }
    // 校验手机号格式。
    private boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: eleven digits, a leading 1, and a second digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    // 判断Vip是否过期。
    public boolean isVipExpired(long endTime) {
        // A zero or negative end time counts as expired, and an end time equal to now is still
        // active.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }
    // 处理手机号码脱敏。
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    // 根据出生时间计算周岁年龄。
    private static int calculateAge(long birthday) {
        // A zero or negative birth time yields age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while this year's birthday has not yet come.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Floors at 0, so a future birth time cannot give a negative age.
        return Math.max(age, 0);
    }
    // 把未读数转成角标文本。
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts of 1000 and above collapse to "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }
    // 生成聊天时间标签。
    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and also read "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        // Values are truncated: 90 minutes reads "1 h ago".
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    // 构建身体数据文案。
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only after a height, so height 0 and weight 70 gives "70kg".
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }
    // 判断手机号格式是否合法。
    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        return mobile.matches("1[3-9]\\d{9}");
    }
    // 渲染Vip等级名称。
    private String getVipLevelName(int level) {
        switch (level) {
            case 1: return "VIP";
            case 2: return "SVIP";
            // Levels 3 and above append the number, so level 5 gives "SVIP5".
            default: return level <= 0 ? "" : "SVIP" + level;
        }
    }
    // 格式化价格文本。
    private String formatPriceText(long price) {
        // price is in hundredths: 1999 gives "19.99", and Locale.US fixes the dot separator.
        String raw = String.format(Locale.US, "%.2f", price / 100.0);
        // Whole amounts drop ".00": 2000 gives "20", while 2050 stays "20.50".
        return raw.endsWith(".00") ? raw.substring(0, raw.length() - 3) : raw;
    }
    // 格式化魅力值文本。
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }
    // 格式化点赞数展示文案。
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // From 10000 up, the count is divided by 10000 with suffix w: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    // 生成最近消息摘要文本。
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Text over 19 characters keeps its first 19 plus "...", so the digest is at most 22
        // characters.
        return text.length() > 19 ? text.substring(0, 19) + "..." : text;
    }
    // 提取话题标签。
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag ends at the first character that is not a letter, digit or underscore, and the
        // group drops the #, so "#road_trip!" yields "road_trip".
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    // 判断语音时长是否合法。
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }
    // 获取亲密度等级。
    private int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, because the loop counts those reached and stops at
        // the first miss.
        int[] levels = {10, 90, 294, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++;
            else break;
        }
        // The result is 0 to 5: 300 passes 10, 90 and 294 but not 520, giving 3.
        return level;
    }
    // 格式化Vip到期日期文案。
    private static String formatVipExpireDate(long endTime) {
        if (endTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endTime));
    }
}
