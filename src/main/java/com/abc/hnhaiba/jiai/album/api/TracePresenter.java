package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class TracePresenter {

    /**
     * 计算VIP剩余天数
     *
     * @param expireTime VIP到期时间戳（毫秒）
     * @return 剩余天数（向上取整），已过期返回0
     */
    public int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long leftMillis = expireTime - now;
        if (leftMillis <= 0) return 0;
        // This rounds up to whole days: 1 ms left counts as 1 day, and 86400001 ms as 2.
        return (int) ((leftMillis + 86400000L - 1) / 86400000L);
    }

    /**
     * 计算当前连续通话时长（秒转时分秒）
     *
     * @param totalSeconds 总秒数
     * @return 格式化后的时长字符串（H:MM:SS 或 MM:SS）
     */
    public String formatCallDuration(int totalSeconds) {
        // Negatives show "00:00". For example, 3725 gives "1:02:05" and 125 gives "02:05".
        long seconds = Math.max(totalSeconds, 0);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 校验昵称是否合法
     * 规则：长度2-12，支持字母、数字、下划线
     *
     * @param nickname 昵称
     * @return true=合法，false=不合法
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Only the check uses the trimmed text.
        nickname = nickname.trim();
        return nickname.length() >= 2
                && nickname.length() <= 12
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算亲密度等级
     * <p>
     * 根据亲密度分数返回对应的等级（Lv0~Lv5）
     * </p>
     *
     * @param intimacy 亲密度分数
     * @return 亲密度等级（0-5）
     */
    @SuppressWarnings("unused")
    protected int resolveClosenessLevel(int intimacy) {
        int level = 0;
        if (intimacy >= 10) level++;        // Lv1
        // The thresholds ascend, so the level is the number reached. For example, 300 gives 3.
        if (intimacy >= 95) level++;       // Lv2
        if (intimacy >= 208) level++;      // Lv3
        if (intimacy >= 520) level++;     // Lv4
        if (intimacy >= 1314) level++;    // Lv5
        return level;
    }

    /**
     * 格式化访客数量
     *
     * @param count 访客数量
     * @return 格式化后的访客数量（千以上显示k，万以上显示w）
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // For example, 1234 gives "1.2k" and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1f", count / 1000f) + "k";
        }
        return String.format(Locale.US, "%.1f", count / 10000f) + "w";
    }

    /**
     * 构建通知摘要（限制长度）
     *
     * @param content 消息内容
     * @return 摘要内容
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Anything over 15 characters keeps 15 plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    /**
     * 判断是否可以打招呼
     * 根据上次打招呼时间和已打招呼次数判断
     *
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount    已打招呼次数
     * @return true=可以打招呼，false=不可
     */
    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The cap of 20 is checked before the 30 s gap.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    /**
     * 判断VIP是否过期
     * 根据VIP到期时间判断是否过期
     *
     * @param vipExpireAt VIP到期时间（毫秒）
     * @return true=已过期，false=未过期
     */
    private static boolean isVipExpired(long vipExpireAt) {
        // A non-positive time is treated as expired. A time equal to now is not yet expired.
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * 计算礼物所需金币
     *
     * @param unit  礼物单价（金币）
     * @param count 礼物数量（至少按1个计算）
     * @return 所需金币总数
     */
    protected long getGiftCoinCost(int unit, int count) {
        int safeUnit = Math.max(unit, 0);
        int safeCount = Math.max(count, 1);
        // The long product avoids int wraparound, and a count below 1 is charged as one.
        return (long) safeUnit * safeCount;
    }

    /**
     * 获取VIP等级名称
     * <p>
     * 根据vipLevelLevel返回对应的VIP等级名称
     * </p>
     *
     * @param vipLevelLevel VIP等级（0=非VIP，1=VIP，2=SVIP，3及以上=SVIP加等级）
     * @return VIP等级名称（"", "VIP", "SVIP", "SVIP3"...）
     */
    public String getVipLevelName(int vipLevelLevel) {
        if (vipLevelLevel <= 0) return "";
        if (vipLevelLevel == 1) return "VIP";
        if (vipLevelLevel == 2) return "SVIP";
        // For example, 5 gives "SVIP5".
        return "SVIP" + vipLevelLevel;
    }

    /**
     * 更新点赞数量
     * <p>
     * 增加或减少点赞数量，减少时不降至负数
     * </p>
     *
     * @param currentCount 当前点赞数量
     * @param isLike       是否点赞
     * @return 更新后的点赞数量
     */
    private int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 获取会话键名
     * <p>
     * 生成唯一的会话标识，规则：小的userId在前面
     * 例如：userId=123, peerId=456 => "123:456"
     *       userId=456, peerId=123 => "123:456"（相同）
     * </p>
     *
     * @param userId 当前用户ID
     * @param peerId 对方用户ID
     * @return 会话键名
     */
    private String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) return "";
        // Equal ids take the second branch and give "a:a". compareTo is lexicographic, so "9"
        // sorts after "10".
        if (userId.compareTo(peerId) < 0) {
            return userId + ":" + peerId;
        }
        return peerId + ":" + userId;
    }

    /**
     * 获取点赞文本
     * <p>
     * 格式化点赞数量，千以上显示k，万以上显示w，否则显示原数
     * </p>
     *
     * @param likeCount 点赞数量
     * @return 格式化后的点赞文本
     */
    private static String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1f", likeCount / 1000f) + "k";
        }
        return String.format(Locale.US, "%.1f",
                likeCount / 10000f) + "w";
    }

    /**
     * 截断昵称
     *
     * @param nickname  昵称
     * @param maxLength 最大长度（大于0时生效）
     * @return 超出时截断并追加 "..."
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The result can be maxLength plus 3 characters. A non-positive maxLength never truncates.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 追加邀请码
     *
     * @param url  原始URL
     * @param code 邀请码
     */
    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // The code goes in as "inviteCode", with "&" when a query string already exists.
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + code;
    }

    /**
     * 判断消息是否还能撤回（发送后2分钟内）
     *
     * @param sendTime 消息发送时间（毫秒）
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The check is inclusive: exactly 120000 ms after sending can still recall. A non-positive
        // send time never can.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * 获取VIP徽章
     *
     * @param vipLevel VIP等级
     * @return VIP徽章文本（"", "VIP", "SVIP", "SVIP3"...）
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化标签文本
     * <p>
     * 将用户标签数组格式化为显示文本，
     * 最多显示4个标签，用"|"分隔
     * </p>
     *
     * @param tags 标签数组
     * @return 格式化后的标签文本
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit of 4.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否显示消息时间
     * <p>
     * 消息间隔超过180秒时显示时间
     * </p>
     *
     * @param lastMessageTime 上条消息时间（毫秒）
     * @param currentTime     当前消息时间（毫秒）
     * @return true=显示时间，false=不显示
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) return true;
        // The order of the times does not matter, and a non-positive last time always shows the
        // time.
        return Math.abs(currentTime - lastMessageTime) > 180000L;
    }

    /**
     * 校验录音时长是否合法
     *
     * @param durationMillis 录音时长（毫秒）
     * @return true=合法，false=过短或过长
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }
}
