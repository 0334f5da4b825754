/*
 * Stateless utilities for a messaging and profile UI. They validate SMS codes, phone numbers and
 * nicknames, and format durations, money, ages and large values as short text. They also derive
 * levels, page offsets and conversation ids from raw numbers and strings. There are no fields, so
 * the methods share no state and need no call order. canRecallMessage, getAgeFromBirthday and
 * needShowVipDialog read the clock, and getMemberExpireText and getAgeFromBirthday also use the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {
    /** 校验验证码 */
    protected boolean checkSmsCode(String code) {
        // The code must be exactly six characters, and each must pass Character.isDigit, which
        // also accepts non-ASCII digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 多个标签拼接展示，最多拼接三个标签 */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit, so {"a", " ",
            // "b", "c", "d"} gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // The loop stops as soon as three tags have been joined.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /** 格式化语音时长 */
    private static String formatVoiceDuration(int second) {
        if (second < 0) second = 0;
        // For example, 3725 seconds gives h=1, m=2, s=5, so "1:02:05". 65 seconds gives "01:05"
        // with no hour field.
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 判定是否系统通知会话 */
    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // A conversation counts as system when the id has the "system_" prefix or equals the fixed
        // id exactly; null and empty ids never do.
        return targetId.startsWith("system_") || "10001".equals(targetId);
    }

    /** 消息撤回时间是否在允许范围内 */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to five minutes inclusive after sending, and future send times also
        // pass.
        return diff <= 5 * 60 * 1000L;
    }

    /** 格式化VIP过期时间展示 */
    public static String getMemberExpireText(long time) {
        if (time <= 0) return "";
        // Non-positive times give "". Other times are formatted in the default time zone with a
        // fresh SimpleDateFormat on each call.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(time));
    }

    /** 金额展示： cent → yuan */
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is stripped, so 1050 cents gives "10.50" and 1000 gives "10".
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** 校验手机号 */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 解析VIP等级标签 */
    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 根据生日获取年龄 */
    private static int getAgeFromBirthday(long birthday) {
        // A non-positive birthday is treated as unset and gives age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The age is the difference in calendar years, minus one if today's month and day are before
        // the birth month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday later than today yields a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 通话时长格式化展示 */
    public String formatCallDuration(int second) {
        if (second < 0) second = 0;
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 判断是否需要展示消息时间 */
    private boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        long gap = Math.abs(currentMessageTime - lastMessageTime);
        return gap > 10 * 60 * 1000L;
    }

    /** 格式化魅力值展示 */
    protected String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 校验昵称是否合法 */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The trimmed length must be 1 to 20, using only ASCII letters, digits and underscores.
        return value.length() >= 1
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    /** 计算下一次分页偏移量 */
    private static int getNextPageOffset(int currentOffset, int limit) {
        // Negative offsets and limits each count as 0. Offset 20 with limit 10 gives 30, and
        // offset -5 with limit 10 gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /** 根据亲密度计算等级 */
    private int getIntimacyLevel(int relationScore) {
        int level = 0;
        // The thresholds ascend, so the level is how many are reached. A score of 60 meets 10 and
        // 58, giving 2, and 1314 or more gives 5.
        int[] thresholds = new int[]{10, 58, 231, 520, 1314};
        for (int threshold : thresholds) {
            if (relationScore >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static int parseGiftCount(String input) {
        // Null, blank or unparsable input defaults to 1, but a parsed 0 or negative number is
        // returned as is.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 检查续费弹窗展示：到期前7天内 */
    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Returns true only when expiry is still ahead and at most 7 days away; an already expired
        // time gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /** 获取私聊会话id */
    private String getPrivateChatId(String friendId, String myId) {
        if (friendId == null || myId == null) return "";
        // Ordering the ids by String.compareTo makes both participants get the same id: ("b","a")
        // and ("a","b") both give "a_b".
        if (friendId.compareTo(myId) < 0) {
            return friendId + "_" + myId;
        }
        return myId + "_" + friendId;
    }

    /** 手机号格式校验 */
    public static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
