/*
 * Stateless helpers for footprint and membership screens. They cover VIP expiry and renewal
 * checks, conversation keys, online and post time text, profile and level scores, nickname checks
 * and truncation, price and average formatting, and message recall windows. Nothing is stored
 * between calls, so methods can be used in any order, and time-based ones read the clock and
 * default time zone each call. Some rules differ from same-named helpers in the package, such as
 * intimacy thresholds 68 and 285 here instead of 61 and 241.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    /** 判断VIP是否需要提示续费 */
    private boolean shouldShowRenewTip(long vipExpire) {
        long now = System.currentTimeMillis();
        // The trailing L makes the last multiply long, giving 604800000 ms. The tip shows only
        // when expiry is in the future and at most seven days away.
        long sevenDays = 7 * 24 * 3600 * 1000L;
        return (vipExpire - now) > 0 && (vipExpire - now) <= sevenDays;
    }

    /** 解析文本中的 #标签，返回标签数组 */
    private static String[] parseHashTags(String content) {
        // "#go #x_1!" yields go and x_1, keeping duplicates in text order.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /** 构建会话唯一Key，两个ID按字典序排列 */
    private String buildConversationKey(String myUserId, String otherUserId) {
        // Ordering by compareTo gives both users the same key: ("u2","u1") gives "u1:u2".
        if (myUserId == null || otherUserId == null) return "";
        return myUserId.compareTo(otherUserId) < 0
                ? myUserId + ":" + otherUserId
                : otherUserId + ":" + myUserId;
    }

    /**
     * 获取在线状态文本：
     * 3分钟内Online、60分钟内数分钟前、1天内数小时前、其他Offline
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / (60 * 1000);
        // The bands run from under 3 minutes as Online, to minutes, to hours below 1440 minutes,
        // then Offline. A future time reads as Online.
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 60 * 24) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /** 计算个人资料完善度分数（0-100） */
    public static int calculateProfileCompletion(String nickname, String headUrl, String introduce, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a spaces-only nickname still earns its 30 points.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;
        if (introduce != null && !introduce.trim().isEmpty()) score += 20;
        // The maximum is 30 + 20 * 2 + 30 = 100 here.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 判断VIP是否已过期 */
    private boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    /** 计算点赞后的数量（点赞+1/取消-1最小0） */
    public int computeLikeCountAfterToggle(int currentCount, boolean hasLiked) {
        // hasLiked is the state before the toggle. Liked means unlike, floored at 0, and not liked
        // adds one.
        if (hasLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    /** 获取下一页偏移量 */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values are clamped to zero before adding: offset 40 with size 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 校验昵称合法性（1-12位，仅字母数字下划线） */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String cleanName = nickname.trim();
        // Length is checked after trimming, so spaces around the name are allowed but inner spaces
        // fail the pattern. "ab_1" passes and "a b" fails.
        return cleanName.length() >= 1 && cleanName.length() <= 12 && cleanName.matches("[A-Za-z0-9_]+");
    }

    /** 限制昵称最大长度，超出加...截断 */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. "abcdef" with maxLen 3 gives "abc...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 计算VIP折扣后价格（价格*折扣/100） */
    private int getVipPackagePrice(int originalFen, int discount) {
        // The discount is clamped to 0..100 and the division truncates: 1999 fen at 70 gives 1399.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalFen * safeDiscount / 100;
    }

    /** 计算每月平均数量（保留1位小数字符串） */
    public String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0". 10 over 4 months gives "2.5", with a dot from Locale.US.
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 价格分→元格式化（X.XX，去.00） */
    private String formatCentToYuan(long priceFen) {
        // 990 gives "9.90" and 1000 gives "10", because only an exact .00 tail is removed.
        String yuanStr = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (yuanStr.endsWith(".00")) {
            return yuanStr.substring(0, yuanStr.length() - 3);
        }
        return yuanStr;
    }

    /** 判断消息是否在可撤回时间内（3分钟） */
    public static boolean isMessageRecallable(long messageTime) {
        // Non-positive times are never recallable. Exactly 180000 ms still counts, and a future
        // time also passes.
        if (messageTime <= 0) return false;
        return (System.currentTimeMillis() - messageTime) <= 3 * 60 * 1000;
    }

    /** 校验短信验证码（6位数字） */
    public boolean checkSmsCode(String code) {
        // Exactly six chars, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 性别代码转显示文本（M=男、F=女） */
    private static String resolveSexLabel(String sexFlag) {
        // The match ignores case, and null or any other flag gives Unknown.
        if ("M".equalsIgnoreCase(sexFlag)) return "Male";
        if ("F".equalsIgnoreCase(sexFlag)) return "Female";
        return "Unknown";
    }

    /** 升级进度百分比 */
    protected int getLevelProgress(long current, long lowExp, long highExp) {
        // Same clamped formula as the other progress helpers: 150 in 100..300 gives 25.
        if (highExp <= lowExp) return 100;
        long progress = (current - lowExp) * 100 / (highExp - lowExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 根据总亲密度计算亲密度等级（0-5） */
    public static int getIntimacyLevel(int intimacy) {
        // Thresholds must stay ascending for the early break. 300 reaches 10, 68 and 285, so it
        // gives level 3.
        int[] levels = {10, 68, 285, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 格式化时间展示（今天 HH:mm/昨天/MM-dd/yyyy-MM-dd） */
    public static String getPostTimeText(long timestamp) {
        // A different year shows the full date, the same day of year shows HH:mm, the day before
        // shows "yesterday", and anything else shows MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 判断是否还有更多分页数据可加载 */
    protected boolean hasMoreData(int currentOffset, int total) {
        // A total of 0 or less always means no more data. Otherwise more exists while the offset
        // is below the total.
        return total > 0 && currentOffset < total;
    }
}
