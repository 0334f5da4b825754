/*
 * Independent helpers for pulling hashtags out of text, validating user input, and building
 * display strings and URLs in a chat and social app. There are no fields and no method calls
 * another, so each result depends only on its arguments. The remaining-days, dialog and recall
 * checks also read the clock inside the call. Numbers are formatted with Locale.US, while the
 * expiry date follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each # followed by letters, digits or underscores yields one tag without the #, in order
        // of appearance. Duplicates are kept, and a tag ends at the first other character, so #a-b
        // gives only a.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 官方账号识别 - 官方账号ID的特征
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Only the system_ prefix or the exact id 8888 counts. Null and empty ids return false
        // before startsWith runs.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * 性别标签转换 — gender 取值 M/F
     */
    private String resolveSexLabel(String gender) {
        // Matching ignores case. Null falls through to Unknown because equalsIgnoreCase on the
        // literal returns false for null.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 语音时长标签
     */
    public static String formatVoiceDuration(int durationSeconds) {
        if (durationSeconds < 0) durationSeconds = 0;
        // 3661 seconds gives 1:01:01. Under an hour the hour field is dropped, so 61 gives 01:01.
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * VIP 剩余天数，不足一天按一天计。
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any partial day up, so one millisecond left still gives 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 推送通知内容截断
     */
    private static String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String text = raw.replace("\n", " ").trim();
        // Trimmed text longer than 12 characters keeps 12 and gains an ellipsis, so notification
        // text is at most 15 characters.
        if (text.length() > 12) return text.substring(0, 12) + "...";
        return text;
    }

    /**
     * 用户昵称合法性校验
     * 规则：2-12 位，只允许字母/数字/下划线
     */
    private static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String clean = name.trim();
        if (clean.length() < 2 || clean.length() > 12) return false;
        // The 2..12 length check runs on the trimmed value, so surrounding spaces do not count.
        return clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * VIP过期提示文案
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The default time zone decides which day is printed for a given timestamp.
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 是否弹出 VIP 即将到期提示。
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        // Three days is 259200000 ms. An expiry already past gives a non-positive diff and no
        // dialog.
        long diff = vipExpireTime - System.currentTimeMillis();
        // 剩余 3 天内到期才提示
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 未读数角标
     * 最大显示 99+
     */
    private String formatUnreadCount(int num) {
        if (num <= 0) return "";
        if (num > 99) return "99+";
        return String.valueOf(num);
    }

    /**
     * 资料完整度简易估算
     * 按主页字段补齐比例给出百分比
     */
    private int calculateProfileCompletion(String nickname, String headPhoto, String sign, int albumCount) {
        int score = 0;
        // The nickname only has to be non-empty, while head photo and sign need non-whitespace
        // content, so a nickname made of spaces still earns 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headPhoto != null && !headPhoto.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // Each album photo adds 5, counting at most 6. Nickname, head photo and 3 album images
        // give 30 + 20 + 15 = 65.
        score += Math.min(albumCount, 6) * 5;
        // The full set gives 30 + 20 + 20 + 30 = 100, and the cap keeps the result from going
        // above that.
        return Math.min(score, 100);
    }

    /**
     * 文本消息撤回限制
     * 2 分钟内允许撤回
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // A gap of exactly 120000 ms after sending still allows the recall.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 距离展示
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Truncates below 1000, so 999.9 gives 999m, while 1234 gives 1.2km.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    /**
     * 图片地址追加缩放参数。
     */
    protected String appendImageResizeParam(String url, int width) {
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null here.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Width 200 on a URL without a query gives url?x-oss-process=image/resize,w_200.
        String opt = "x-oss-process=image/resize,w_" + width;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + opt;
    }

    /**
     * 手机号校验
     */
    public boolean checkMobileNumber(String mobile) {
        // 大陆基础规则：11 位 + 1 开头第二位 3-9
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 魅力值展示规则。
     */
    private String formatCharmValue(long value) {
        // 999 stays as is, 1000 becomes 1.0k and 1000000 becomes 1.0m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * 链接追加邀请码参数。
     */
    public static String appendInviteCode(String base, String inviteCode) {
        if (base == null || base.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        String suffix = base.contains("?") ? "&" : "?";
        // The code goes into a parameter named from. The separator is ? or &, depending on whether
        // the base already has a query.
        return base + suffix + "from=" + inviteCode;
    }

    /**
     * 礼物发送余额校验
     */
    private boolean canAffordGift(long balance, int unitPrice, int count) {
        // Both operands are widened to long before multiplying, so a price of 100000 times a count
        // of 50000 does not wrap at int range.
        long cost = (long) unitPrice * (long) count;
        return balance >= cost;
    }

    /**
     * 总条数大于 0 且已加载数量未达到总条数时返回 true。
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of 0 means no more data, even when nothing has been loaded.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 总条数大于 0 且已加载数量未达到总条数时返回 true。
     */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
