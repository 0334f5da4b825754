/*
 * Turns raw numbers, timestamps and strings into display text and simple yes/no checks: shortened
 * counts, zodiac signs, ages, post times, message previews, prices and paging. The class has no
 * fields, and no method calls another, so calls can come in any order. Each method uses only its
 * arguments, plus the system clock and default time zone at call time for the time-based ones.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    // EN(chat): 根据日期计算星座
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoff[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Bills every started minute by rounding up. For example, 61 seconds at 50 gives (61 + 59) /
     * 60 = 2 minutes, so 100. The long cast applies after the int division, so only the
     * multiplication is widened.
     */
    private static long getMinuteCharge(int seconds, int pricePerMinuteCents) {
        if (seconds <= 0 || pricePerMinuteCents <= 0) return 0;
        return (long) ((seconds + 59) / 60) * pricePerMinuteCents;
    }

    // EN(chat): 格式化评论数量
    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // EN(chat): 1.5k
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        // EN(chat): 2.3w
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // EN(chat): 拼接用户标签列表（最多显示4个标签）
    private static String buildUserTagText(String[] tags) {
        // Skips null and blank entries, trims the rest, joins them with " / " and stops once four
        // are shown. So {"a", " ", "b"} gives "a / b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(" / ");
            sb.append(tag.trim());
            shown++;
            if (shown >= 4) break;
        }
        return sb.toString();
    }

    // EN(chat): 格式化魅力值
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000_000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    // EN(chat): 格式化徽章（未读数>99显示99+）
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // EN(chat): 私信列表预览（最多28字符）
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...";
        }
        return trimmed;
    }

    // EN(chat): 4位数字验证码
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // EN(chat): 经验进度（0~100）
    private static int getLevelProgress(long currentExp, long levelExpMin, long levelExpMax) {
        if (levelExpMax <= levelExpMin) return 100;
        long percent = (currentExp - levelExpMin) * 100 / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // EN(chat): 年龄计算（根据生日时间戳计算当前年龄）
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int nowMonth = now.get(java.util.Calendar.MONTH);
        int birthMonth = birth.get(java.util.Calendar.MONTH);
        int nowDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    // EN(chat): 性别文案
    private static String getGenderText(String gender) {
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    // EN(chat): 提取话题标签（解析内容中的#话题标签）
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // EN(chat): 计算月均值
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        // EN(chat): 保留1位小数
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    // EN(chat): 朋友圈时间文案
    private static String getPostTimeText(long createTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        // EN(chat): 判断是否不是今年
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }

        // EN(chat): 今年内按天差显示
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }

    // EN(chat): 系统通知内容
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "..." : trimmed;
    }

    // EN(chat): 判断消息是否可撤回（发送后2分钟内允许撤回）
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long interval = System.currentTimeMillis() - messageTime;
        return interval <= 2 * 60 * 1000;
    }

    // EN(chat): 价格转元
    protected String formatPriceText(long cents) {
        String result = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    // EN(chat): 格式化访客数量
    public static String formatVisitorCount(int count) {
        // Unlike formatCommentCount, a non-positive count gives "" rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // EN(chat): 1.5k
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        // EN(chat): 2.3w
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // EN(chat): 昵称截断显示
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit turns truncation off. Otherwise the result can be three chars
        // longer than maxLength because of the added "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // EN(chat): 判断是否还有更多数据可加载（本页条数达到页大小即认为还有更多）
    protected boolean hasMoreData(int pageItemCount, int pageSize) {
        // Treats a full page as a sign more may follow; a non-positive pageSize always reports
        // false.
        if (pageSize <= 0) return false;
        return pageItemCount >= pageSize;
    }

}
