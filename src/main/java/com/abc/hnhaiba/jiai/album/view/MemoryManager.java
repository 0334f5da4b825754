package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stateless helpers. Several bodies repeat methods in the other classes of this package with
 * different limits.
 */
public class MemoryManager {

    /**系统通知判断消息 会话 id 是否属于系统通知通道**/
    public static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // This checks the "system_" prefix. FootprintValidator.isOfficialAccount checks "sys_" and
        // "8888" instead.
        if (conversationId.startsWith("system_")) {
            return true;
        }
        if ("10000".equals(conversationId)) {
            return true;
        }
        return false;
    }
    /**计算个人资料完整度分数**/
    public int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int score = 0;
        // A whitespace-only nickname still scores, unlike signature and location, which are
        // trimmed. Photos add at most 6 × 5 = 30, so a nickname and 3 photos give 45.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }
    /**记算年龄
     * @param birthday 生日日期时间戳
     * **/
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    /**解析整数字符串，空串或非法时返回 1
     * @param text 数量，比如1，10，2
     * **/
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    /**记算VIP 剩余天数
     * @param endTime VIP 到期时间戳
     * **/
    private int getVipRemainDays(long endTime) {
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by whole days: one millisecond left still counts as a day.
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }
    /**格式化钱,分转块
     * @param cent 钱
     * @return 块
     * **/
    public static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop the ".00": 1500 gives "15", and 1550 gives "15.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**格式化VIP到期时间
     * @param endTime 到期时间戳
     * **/
    private String formatVipExpireDate(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(endTime));
    }

    /**格式化未读数，超过 999 时用 999+ 样式。**/
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 999+, not the 99+ of FootprintReporter.formatUnreadCount.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return ((int) distance) + "m";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 为图片地址拼接缩略图宽度参数，地址为空或宽度无效时原样返回。
     */
    public String buildThumbnailUrl(String src, int size) {
        if (src == null || src.isEmpty() || size <= 0) {
            return src;
        }
        // Uses "&" when the address already has a "?". "a.jpg" with size 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        String symbol = src.contains("?") ? "&" : "?";
        return src + symbol + "x-oss-process=image/resize,w_" + size;
    }

    /**判断是否可以发送打招呼**/
    protected boolean canSendGreeting(long lastTip, int sendCount) {
        // Five sends block greeting outright. The wait here is 10 s, not the 60 s of
        // FootprintValidator.isGreetCooldownFinished.
        if (sendCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTip >= 10 * 1000;
    }
    /**在线状态**/
    protected String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        long min = 1000 * 60;
        long hour = 60 * min;
        long day = 24 * hour;

        // Under 3 minutes counts as online, versus 10 minutes in the other classes.
        if (diff < 3 * min) {
            return "Online";
        } else if (diff < hour) {
            long minute = diff / min;
            return "Active " + minute + " min ago";
        } else if (diff < day) {
            long h = diff / hour;
            return "Active " + h + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 校验中国大陆手机号格式是否合法。
     */
    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string: eleven digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**按分钟计费，不足 1 分钟按 1 分钟计算**/
    public long getMinuteCharge(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 60 s bills 1 minute, 61 s bills 2.
        int minute = (seconds + 59) / 60;
        return (long) minute * minutePrice;
    }

    /**
     * 校验昵称：要求长度在 2 到 16 之间，且仅允许字母、数字和下划线。
     */
    private boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        nick = nick.trim();
        int len = nick.length();
        if (len < 2 || len > 16 || !nick.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;

        if (diff < min) {
            return "just now";
        } else if (diff < hour) {
            long m = diff / min;
            return m + " min ago";
        } else if (diff < day) {
            long h = diff / hour;
            return h + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 把消息文本裁剪为会话列表可读的短预览。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and cutting. The result is at most 18 characters
        // plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 18) {
            return text;
        }
        return text.substring(0, 18) + "...";
    }

    /**语音显示最大时间
     * @param durationMs 当前展示时间
     * **/
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1 s to 15 s.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    protected int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        // Two and four photos use 2 columns. Three, and five or more, use 3.
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**查询是否满足刷新条件
     * @param currentSize 刷新列表數量
     * @param total 具体数量
     * **/
    public boolean canLoadMore(int currentSize, int total) {
        if (total <= 0) {
            return false;
        }
        return currentSize < total;
    }
}
