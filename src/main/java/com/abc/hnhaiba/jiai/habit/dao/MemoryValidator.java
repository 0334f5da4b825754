package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用辅助方法集合。
 */
public class MemoryValidator {

    /**
     * 邀请码参数拼接
     * 将邀请 code 拼接进推广链接。
     * @param link 原始链接
     * @param inviteCode 用户专属邀请码
     * @return 带有邀请码参数的链接
     */
    private String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 资料完整度
     * 计算资料完成度百分比，根据核心文本与照片综合计算。
     * @param nickname 昵称
     * @param avatar 头像URL
     * @param bio 个人简介
     * @param photoCount 照片相册数量
     * @return 完成度分值 (0-100)
     */
    private static int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname weighs 30 here, so all three texts plus 6 photos reach exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos past 6 add nothing, e.g. 10 photos give 30.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 资料完整度
     * 计算资料完成度百分比，根据核心文本与照片综合计算。
     * @param nickname 昵称
     * @param avatar 头像URL
     * @param bio 个人简介
     * @param photoCount 照片相册数量
     * @return 完成度分值 (0-100)
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        // Same weights and caps as getInfoCompleteness; both give the same score for the same
        // input.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 未读消息角标文本
     * 大于99条显示为"99+"，其余保留数字文本。
     * @param num 消息未读数
     * @return 未读标签文本
     */
    public String getUnreadBadgeText(int num) {
        if (num <= 0) return "";
        if (num > 99) return "99+";
        return String.valueOf(num);
    }

    /**
     * 身高体重信息组装
     * 将身高与体重数值拼接为一段易读的 身高 | 体重 文字描述。
     * @param height 身高 (cm)
     * @param weight 体重 (kg)
     * @return 组合字段
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height is already written, so (170, 60) gives
            // "170cm | 60kg" and (0, 60) gives "60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 生日转化年龄
     * 传入标准出生日期毫秒戳转换为正确年龄格式。
     * @param birthdayMillis 出生日期戳
     * @return 周岁年龄
     */
    public static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 判断当年生日是否已过
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 语音时间转换为字符格式
     * 将语音总时长转换为 0:00:00 或 00:00 形式。
     * @param totalSeconds 总秒数
     * @return 格式化播放时间轴
     */
    public static String formatVoiceDuration(int totalSeconds) {
        if (totalSeconds < 0) totalSeconds = 0;
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            // 3725 s gives 1:02:05 and 125 s gives 02:05.
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 计算切换点赞后的最终数值
     * 根据是否点赞区分累加或递减，且不低于 0。
     * @param likeNum 之前点赞数
     * @param isLiked 当前动作是点赞还是取消
     * @return 计算完毕的最终整数值
     */
    public static int computeLikeCountAfterToggle(int likeNum, boolean isLiked) {
        if (isLiked) {
            // A like adds one with no upper bound. An unlike never goes below 0.
            return likeNum + 1;
        } else {
            return Math.max(0, likeNum - 1);
        }
    }

    /**
     * 获取亲密度积分对应的等级
     * @param intimacy 亲密度积分值
     * @return 对应的等级索引
     */
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Thresholds must stay ascending for the early break to work; 100 gives level 2.
        int[] startPoints = {10, 91, 274, 520, 1314};
        for (int i = 0; i < startPoints.length; i++) {
            if (intimacy >= startPoints[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化未读角标标签
     * 大于99条显示99+，小于1条返回空文本。
     * @param count 本地未读的会话数统计
     * @return 角标文字
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 帖子标签自动采集
     * 提取动态文字中 #话题 形式的内容，返回列表。
     * @param text 动态正文
     * @return 提取到的话题词
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        // 使用正则表达捕捉以 # 开头的字母数字下划线文本
        Pattern pat = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pat.matcher(text);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 会员续费提醒判断
     * 会员在 7 天内到期时提示续费。
     * @param timestamp 服务结束时间戳
     * @return 是否需要提示续费
     */
    private boolean shouldShowRenewTip(long timestamp) {
        // Already expired (diff ≤ 0) never shows the tip. The window is 7 days = 604,800,000 ms,
        // inclusive.
        long diff = timestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 昵称短显截断方法
     * 超过限制长度的昵称截断并追加省略号。
     * @param nick 昵称内容
     * @param limit 限制的最大字符容量
     * @return 被处理过的字样
     */
    private static String limitNicknameLength(String nick, int limit) {
        if (nick == null) return "";
        if (limit > 0 && nick.length() > limit) {
            // The cut counts UTF-16 chars, and "..." is added past the limit, so the result can be
            // limit + 3 long. A limit of 0 or less never cuts.
            return nick.substring(0, limit) + "...";
        }
        return nick;
    }

    /**
     * 会员到期状态核算
     * 判定会员当前是否失效或尚未开通。
     * @param expireTime 服务终止时间戳
     * @return 已经失效或无会员身份返回 true
     */
    public static boolean isMemberExpired(long expireTime) {
        // Zero or negative means no membership, which counts as expired.
        if (expireTime <= 0) return true;
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * 聊天时间提示文本
     * 将距今时间折算成易读的提示文本。
     * @param sendTime 消息毫秒时间戳
     * @return "just now"、"N min ago"、"N h ago" 或 "MM-dd HH:mm"
     */
    public static String getChatTimeLabel(long sendTime) {
        // Send times in the future give a negative diff and show "just now".
        long diff = System.currentTimeMillis() - sendTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        if (diff < minute) {
            return "just now";
        }
        if (diff < hour) {
            // Whole units are truncated: 90 s gives "1 min ago", and 25 h falls through to the
            // date format.
            return (diff / minute) + " min ago";
        }
        if (diff < day) {
            return (diff / hour) + " h ago";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(sendTime));
    }

    /**
     * 等级字符串转整型
     * 为空或无法解析时返回 0。
     * @param levelStr 等级文本
     * @return 安全的转化结果
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Input is trimmed before parsing. Values beyond int range also throw and give 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 发帖文案长度校验辅助
     * 无文字时至少需要一张图片，有文字时不超过 200 字。
     * @param text 需要发表的文本
     * @param imageCount 同时携带图片的数量
     * @return 合规返回 true
     */
    private static boolean isMomentContentValid(String text, int imageCount) {
        // Null counts as empty. Length is measured after trimming, in chars.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * 私聊会话 ID 拼接
     * 按字典序拼接两个用户 ID，保证双方得到相同的会话 ID。
     * @param fromUserId 自己 ID
     * @param toUserId 会话对方 ID
     * @return 会话 ID
     */
    private static String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) return "";
        // Ordering by compareTo makes the ID independent of argument order: ("b","a") and
        // ("a","b") both give "a-b".
        return fromUserId.compareTo(toUserId) < 0
                ? fromUserId + "-" + toUserId
                : toUserId + "-" + fromUserId;
    }

    /**
     * 会员到期文案
     * 将到期时间格式化为 "yyyy/MM/dd" 的文本。
     * @param expireTime 到期时间戳
     * @return 到期文案
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(expireTime));
    }

    /**
     * 价格文本格式化
     * 将以分为单位的金额转为元，整数时去掉 ".00"。
     * @param coin 以分为单位的金额
     * @return 价格文本
     */
    public static String formatPriceText(long coin) {
        double val = coin / 100.0;
        // Formats with two decimals: 12345 gives "123.45" and 500 gives "5". 150 keeps "1.50"
        // because only ".00" is stripped.
        String text = String.format(Locale.US, "%.2f", val);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
}
