/*
 * Stateless checks and formatters for chat and profile values: durations, counts, nicknames,
 * codes, link parameters, and time windows for recall, greeting and membership. There are no
 * fields and no method calls another. The window checks compare against System.currentTimeMillis,
 * so their results change as time passes; the other methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Locale;

public class TraceValidator {

    /**
     * 格式化语音时长
     */
    protected String formatVoiceDuration(int seconds) {
        // Negatives count as 0; 75 gives 01:15, and the hour field appears only from 3600 seconds
        // on, as in 3725 giving 1:02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 切换点赞状态并更新计数
     */
    protected int updatePraiseCount(int count, boolean selected) {
        // Selecting adds one; deselecting subtracts one, floored at 0.
        return selected ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 获取最后一条消息的摘要
     */
    public String getLastMessageDigest(String textContent) {
        if (textContent == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so a multi-line message reads as one line;
        // past 31 characters it keeps the first 31 and adds three dots.
        String text = textContent.replace("\n", " ").trim();
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }

    /**
     * 将性别编码转换为文案
     */
    protected String resolveSexLabel(String sex) {
        // Matching ignores case, so m and F both work; null and any other code give Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 判断是否可以打招呼
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five or more sends block greeting; otherwise at least ten seconds must have passed since
        // lastSendTime.
        if (sendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * 格式化未读角标文本
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取性别文案
     */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 拼接资料标签，最多三个
     */
    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            // Blank labels take no slot; up to three trimmed labels are joined with a spaced
            // slash.
            if (count > 0) builder.append(" / ");
            builder.append(label.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 计算月平均值
     */
    private static String calculateMonthlyAverage(int totalAmount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 100 over 3 months gives 33.3; zero or negative
        // months give 0.
        return String.format(Locale.US, "%.1f", totalAmount / (float) monthCount);
    }

    /**
     * 超长昵称截断并加省略号
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off; otherwise the result is maxLength
        // characters plus three dots.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 计算礼物总价
     */
    private static long calculateGiftTotal(int giftCount, int coinPrice) {
        // A negative count costs nothing and a price below 1 is charged as 1, multiplied in long.
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    /**
     * 校验六位数字验证码
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验昵称是否合法
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed text must be 1 to 20 ASCII letters, digits or underscores.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断动态内容是否满足发布要求
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // A moment without text needs at least one image; any non-blank text up to 300 characters
        // passes.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * 在链接后追加来源参数
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // The separator follows whether the url already has a query; the second argument is added
        // under the name from.
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 判断聊天消息撤回资格
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Recall stays open for five minutes, inclusive; a future time gives a negative gap and
        // passes.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    /**
     * 判断是否需要展示消息时间
     */
    private boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // The first message always shows its time; later ones show it only after a gap of more
        // than five minutes in either direction.
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * 格式化点赞数
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps a dot as the decimal mark, so 1530 gives 1.5k and 25000 gives 2.5w.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断VIP是否将在七天内到期
     */
    private static boolean needShowVipDialog(long vipEndDate) {
        long diff = vipEndDate - System.currentTimeMillis();
        // This is true only while the end date is ahead but at most seven days away; an already
        // expired date gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpired(long vipEndDate) {
        return vipEndDate <= 0 || vipEndDate < System.currentTimeMillis();
    }
}
