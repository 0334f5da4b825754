/*
 * Turns raw profile, chat, membership and billing values into display strings, small counts and
 * yes/no checks. The class holds no fields, so its methods share no state and can be called in any
 * order. Each works only from its arguments, and the time-based ones also read the current clock,
 * with Calendar and SimpleDateFormat using the default time zone and locale. Most bad inputs are
 * mapped to 0, an empty string or false rather than throwing.
 */
package com.abc.hnhaiba.jiai.trace.api;

/**
 * 足迹
 */
public class TraceReporter {

    /**
     * 格式化最后在线时间
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division floors the elapsed milliseconds to whole minutes, so 299999 ms is 4
        // minutes and still "Online". A lastActiveTime in the future gives a negative diff, which
        // also lands in "Online".
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // 1440 minutes is one day, and hours are floored, so 119 minutes shows "Active 1 h ago".
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 验证短信验证码格式
     */
    protected boolean checkSmsCode(String code) {
        // Only exactly six characters pass, and the loop rejects at the first character that
        // Character.isDigit refuses. That method also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // Null and empty are rejected first, so startsWith never runs on null. After that, either
        // the fixed prefix or the one exact ID qualifies.
        return convId.startsWith("sys_") || "10001".equals(convId);
    }

    /**
     * 根据生日时间戳计算年龄
     */
    private int calculateAge(long birthday) {
        // A timestamp at or before the epoch, including 0, is treated as unknown and gives age 0.
        if (birthday <= 0) return 0;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Takes a year off when this year's birthday has not come yet. For someone born on 20
        // June, on 10 June the plain year difference is one too high. Comparing the month first
        // and then the day avoids any day counting.
        if (nowCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 计算个人资料完整度
     * @return 完整度百分比(0-100)
     */
    private static int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // The most this can reach is 30 + 20 * 2 + 30 = 100. A whitespace-only nickname still
        // scores, because only intro and avatar are trimmed.
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // 照片(最多30分，每张5分)
        score += Math.min(photoCount, 6) * 5;
        // Photos add 5 points each for at most 6 photos, so 8 photos give 30. Only the upper end
        // is capped, so -2 photos subtract 10.
        return Math.min(score, 100);
    }

    /**
     * 格式化访客数量显示
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // The US locale forces a dot as the decimal mark, and %.1f rounds, so 1234 gives "1.2k"
        // and 9999 gives "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        // Counts from ten thousand upward use the "w" suffix, so 25000 gives "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 获取VIP到期显示文本
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 计算VIP剩余天数
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: adding one day minus 1 ms before dividing by 86400000 makes 1
        // ms left count as 1 day, while exactly 2 days stays 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 构建用户标签展示文本
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit. Kept tags are
            // trimmed and joined with " | ".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多显示5个标签
            }
        }
        return sb.toString();
    }

    /**
     * 计算不足1分钟按1分钟计费
     * @param duration 通话时长(秒)
     * @param pricePerMin 每分钟金币
     * @return 消耗金币数
     */
    public long getMinuteCharge(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) return 0;
        // Rounds seconds up to whole started minutes: 61 s gives (61 + 59) / 60 = 2.
        int minutes = (duration + 59) / 60;
        // Widening to long before the multiply keeps a large minutes-times-price product from
        // overflowing int.
        return (long) minutes * pricePerMin;
    }

    /**
     * 构建分享链接
     */
    private static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId != null && !userId.isEmpty()) {
            // Uses "&" if the URL already has a query and "?" otherwise. The userId is appended
            // as-is, without URL encoding.
            baseUrl += (baseUrl.contains("?") ? "&" : "?") + "from=" + userId;
        }
        return baseUrl;
    }

    /**
     * 生成私聊会话ID
     */
    protected String getPrivateChatId(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Orders the two IDs by String.compareTo, so both participants get the same ID: ("b", "a")
        // and ("a", "b") both give "a_b". The order is lexicographic, not numeric, so "10" sorts
        // before "9".
        return senderId.compareTo(receiverId) < 0 ? senderId + "_" + receiverId : receiverId + "_" + senderId;
    }

    /**
     * 获取好友亲密度等级
     * @param friendshipPoint 亲密度分值
     */
    private static int getIntimacyLevel(int friendshipPoint) {
        // The thresholds must be ascending, because the loop stops at the first one not reached
        // and the level is the count of leading thresholds met. So 9 gives 0, 60 gives 2 and 2000
        // gives 5.
        int[] levelRequirements = {10, 60, 245, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelRequirements.length; i++) {
            if (friendshipPoint >= levelRequirements[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 截断通知内容
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before the trim, so the 25-character limit applies to the
        // flattened text. The "..." comes on top of that, for up to 28 characters.
        content = content.replace("\n", " ").trim();
        if (content.length() > 25) {
            return content.substring(0, 25) + "...";
        }
        return content;
    }

    /**
     * 计算用户等级进度百分比
     */
    public int calculateExpPercent(long curExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted level range reports full progress instead of dividing by zero.
        if (levelMaxExp <= levelMinExp) return 100;
        long progress = curExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Clamped to 0..100. For example, curExp 150 in the range 100..200 gives 50 * 100 / 100 =
        // 50.
        return (int) Math.max(0L, Math.min(100L, progress * 100 / total));
    }

    /**
     * 计算通话视频消耗金币
     */
    public long calculateCallCost(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) return 0;
        // Uses the same round-up as getMinuteCharge, so a 1-second call costs a full minute.
        return (long) ((duration + 59) / 60) * pricePerMin; // 1分钟起计
    }

    /**
     * 消息是否支持撤回
     * 发送2分钟内可撤回
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive, so exactly 120000 ms after sending is still recallable. A future
        // sendTime gives a negative difference and also passes.
        return now - sendTime <= 120 * 1000; // 2分钟
    }

    /**
     * 验证手机号格式
     */
    private static boolean isValidPhone(String phone) {
        // matches must cover the whole string: 11 digits, where the first is 1 and the second is
        // 3-9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算图片九宫格行列
     * @param imageCount 图片数量
     * @return 每行显示图片数量
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // 0 or 1 image uses one column, 2 and 4 images use a 2-column grid, and every other count
        // uses 3 columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 检查是否还有更多数据
     */
    protected boolean hasMoreData(int currentCount, int totalCount) {
        // A total of 0 or less means there is nothing more to load, whatever currentCount is.
        return totalCount > 0 && currentCount < totalCount;
    }
}
