package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用格式化与状态判断工具类
 * 集中提供时间、计数、角标、会员到期、标签等格式化和校验逻辑
 */
public class FootprintReporter {

    // ── 分页 ──

    /**
     * 计算下一页的偏移量。
     * @param page     当前偏移量（已加载条数）
     * @param pageSize 每页条数
     * @return 计算后的偏移量
     */
    protected int getNextPageOffset(int page, int pageSize) {
        // Negative inputs are clamped to 0 before adding; e.g. (20, 10) → 30, (-5, 10) → 10.
        return Math.max(page, 0) + Math.max(pageSize, 0);
    }

    // ── 关注/话题标签 ──

    /**
     * 将标签数组拼接为展示文本，最多取前 4 个。
     * @param topicTags 原始标签数组，可包含 null 或空白项
     * @return 拼接后的标签文本，空输入返回空字符串
     */
    public static String buildUserTagText(String[] topicTags) {
        if (topicTags == null || topicTags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String item : topicTags) {
            // Null and blank entries are skipped and do not count toward the limit of 4.
            if (item == null || item.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so there is never a leading or trailing "
            // | ".
            if (used > 0) builder.append(" | ");
            builder.append(item.trim());
            used++;
            // Stops after the fourth kept tag; e.g. ["a", " ", "b", "c", "d", "e"] → "a | b | c |
            // d".
            if (used >= 4) break;
        }
        return builder.toString();
    }

    /**
     * 提取文本中以 # 开头的话题标签（英文、数字和下划线）。
     * @param content 原始文本
     * @return 话题标签数组（不含 #），空输入返回空数组
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore are captured, so "#abc-def" yields "abc";
        // repeats are kept in order. The pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ── 时间/日期格式化 ──

    /**
     * 根据时间戳生成动态的发布时间文案。
     * 同年显示：今天 HH:mm / 昨天 / MM-dd；跨年显示 yyyy-MM-dd。
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间文案
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year is compared first, so a post from Dec 31 seen on Jan 1 shows the full date, not
        // "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        // A future timestamp gives a negative difference and falls through to MM-dd.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(target.getTime());
    }

    /**
     * 格式化会员到期日期文案。
     * 规则：时间戳为 0 或负数返回空字符串，否则显示 yyyy.MM.dd 到期日期。
     * @param timestamp 会员到期时间戳（毫秒），0 或负数表示未开通
     * @return 格式化后的到期日期文案
     */
    public String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) return "";
        // A new formatter per call, since SimpleDateFormat keeps mutable state; the date uses the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(timestamp));
    }

    /**
     * 将消息时间戳转为相对时间文案。
     * 规则：< 1 分钟 → just now，< 1 小时 → xx min ago，< 1 天 → xx h ago，其余 → MM/dd HH:mm。
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间文案
     */
    public String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and shows as "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        // Integer division floors: 119 s shows "1 min ago", 59 min 59 s shows "59 min ago".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ── 昵称/校验 ──

    /**
     * 校验昵称合法性，规则：去除首尾空白后长度 1-16 位，仅英文、数字和下划线。
     * @param nickname 待校验的昵称
     * @return true 表示昵称合法
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The length is checked on the trimmed value, so surrounding spaces neither count nor
        // cause rejection.
        if (value.length() < 1 || value.length() > 16) return false;
        // matches() must cover the whole string, so inner spaces or any non-ASCII character fail.
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断是否为官方账号（以 sys_ 开头或为 8888 号）。
     * @param accountId 账号 ID
     * @return true 表示官方账号
     */
    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix is case-sensitive; "8888" must be the entire ID.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    // ── 消息格式化 ──

    /**
     * 相邻两条消息之间的间隔为 10 分钟（600000ms）以上时才展示时间分隔。
     * 规则：previousTimestamp <= 0 或间隔 > 10 分钟返回 true，否则 false。
     * @param previousTimestamp 前一条消息时间戳（毫秒）
     * @param currentTimestamp  当前消息时间戳（毫秒）
     * @return true 表示需要展示时间分隔
     */
    public static boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // With no previous message (zero or negative), a time is always shown.
        if (previousTimestamp <= 0) return true;
        // abs makes the argument order irrelevant; messages exactly 10 minutes apart give false.
        return Math.abs(currentTimestamp - previousTimestamp) > 10 * 60 * 1000L;
    }

    // ── 数值格式化 ──

    /**
     * 将以分为单位的金额格式化为元，保留两位小数，整数金额去掉 .00。
     * @param cent 金额（分）
     * @return 格式化后的金额文案
     */
    protected String formatCentToYuan(long cent) {
        // Locale.US keeps "." so the ".00" suffix check works; e.g. 500 → "5", 505 → "5.05".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * 格式化魅力值显示：小于 1k 直接显示数字，千为单位 k，百万为单位 m。
     * @param charm 原始魅力值
     * @return 格式化后的展示文案
     */
    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values below 1000 are shown as "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            // e.g. 1500 → "1.5k"; from 1,000,000 the unit switches, e.g. 2,500,000 → "2.5m".
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 格式化点赞数展示：0及以下显示0，不足1k显示原数字，1k-1w显示x.xk，≥1w显示x.xw。
     * @param likeCount 原始点赞数
     * @return 格式化后的展示文案
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化访客数展示：0及以下显示0，不足1k显示原数字，1k-1w显示x.xk，≥1w显示x.xw。
     * @param visitorCount 原始访客数
     * @return 格式化后的展示文案
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        // Same bands as formatLikeCount; e.g. 2345 → "2.3k", 12000 → "1.2w".
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    // ── 角标 ──

    /**
     * 格式化未读数，0 及以下返回空字符串，超过 99 显示 99+。
     * @param unreadCount 未读数量
     * @return 未读数文案
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化未读角标文案，0 及以下返回空字符串，超过 99 显示 99+。
     * @param unreadCount 未读数量
     * @return 角标文案
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 生成角标数字文案，0 及以下返回空字符串，超过 999 显示 999+。
     * @param count 数量
     * @return 角标文案
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // The cap here is 999, unlike the 99 cap of the unread formatters above.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 将会员等级数字转为角标文案（1=VIP, 2=SVIP, 3+=SVIP{n}）。
     * @param vipLevel 会员等级
     * @return 角标文案，等级无效时为空字符串
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above carry the number, e.g. 3 → "SVIP3".
        return "SVIP" + vipLevel;
    }

    // ── 校验规则 ──

    /**
     * 校验短信验证码是否为 6 位纯数字。
     * @param code 用户输入的验证码
     * @return true 表示验证码合法
     */
    public boolean checkSmsCode(String code) {
        // Null and any length other than 6 fail before the digit loop; Character.isDigit also
        // accepts non-ASCII decimal digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ── 语音时长 ──

    /**
     * 判断语音时长是否在 2 秒到 60 秒之间（含边界）。
     * @param durationMs 语音时长（毫秒）
     * @return true 表示时长有效
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 2,000 ms and 60,000 ms pass, 1,999 ms fails.
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }

    // ── 图片格式化 ──

    /**
     * 动态图片区域的图片个数决定展示样式，1 张大图、2/4 张 2 列、其他 3 列。
     * @param imageCount 图片数量
     * @return grid 列数（1 表示单张占满宽度）
     */
    public static int getImageGridSpan(int imageCount) {
        // Zero, negative and single counts all use one full-width column.
        if (imageCount <= 1) return 1;
        // 2 and 4 images use 2 columns, so 4 forms a 2×2 block; 3 and 5 or more use 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
