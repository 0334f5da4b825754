/*
 * Helpers for message previews, fan counts, phone masking, per-minute billing, zodiac signs, tag
 * joining, invite links, nickname and post checks, and paging. The class has no fields, and none
 * of its methods calls another. Several methods match ones in the other classes but use different
 * constants: closeness thresholds of 57 and 241, a 5-minute online window, and an "Expire: "
 * prefix. Time-based checks read System.currentTimeMillis() on every call.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser
{

    /** 消息预览: 换行替换为空格，超过25字符截断并追加省略号. */
    protected String trimMessagePreview(String content)
    {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // Newlines become spaces before the trim. Text over 25 UTF-16 units keeps the first 25 and
        // gains "...".
        if (result.length() <= 25) return result;
        return result.substring(0, 25) + "...";
    }

    // 粉丝数量格式化：>=10000显示`1.0w`，>=1000显示`1.0k`，<=0显示空字符串
    public static String formatFansCount(int fans)
    {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        // Casting to float before dividing avoids integer division: 1500 gives "1.5k", and 25000
        // gives "2.5w".
        if (fans < 10000) return String.format(Locale.US, "%.1fk", (float) fans / 1000);
        return String.format(Locale.US, "%.1fw", (float) fans / 10000);
    }

    // 手机号脱敏：保留前3位和后4位
    public String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            // "13812345678" becomes "138****5678"; null or short input comes back as is.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    // 昵称超过最大长度时截断并追加省略号
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // 会员是否已过期：无到期时间或已早于当前时间
    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expireTime counts as expired, while an expiry equal to the current
        // millisecond does not yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 按分钟计费：时长向上取整到分钟 * 每分钟单价
    public long getMinuteCharge(int durationSeconds, int yuanPerMinute) {
        if (durationSeconds <= 0 || yuanPerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes: 61 s bills 2 minutes, and 60 s bills 1.
        int billedMinutes = (durationSeconds + 59) / 60;
        // Casting to long before the multiply keeps the charge from overflowing int.
        return billedMinutes * (long) yuanPerMinute;
    }

    // 亲密度等级：达到的阈值个数
    private int resolveClosenessLevel(int closeness)
    {
        // This counts the thresholds met, giving 0 to 5. The middle values differ from
        // TravelManager.resolveClosenessLevel, so 250 is level 3 here and level 2 there.
        int[] thresholds = {10, 57, 241, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
        }
        return level;
    }

    // 在线状态文案：5分钟内视为在线，超过一天视为离线
    private String getOnlineStatusText(long lastActiveTime) {
        long diffTime = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. A future time gives zero or fewer minutes and shows "Online".
        long diffMinutes = diffTime / 60000;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    // VIP到期日文案
    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat expireFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The default locale and time zone decide the date, and the prefix differs from
        // TravelManager's "Valid until ".
        return "Expire: " + expireFormat.format(new Date(vipExpireTime));
    }

    // 用户标签拼接：取前3个有效标签，用逗号+空格连接
    private static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder tagContent = new StringBuilder();
        int validTagCount = 0;
        for (String tagItem : tagArray) {
            // Null and blank entries are skipped and do not count toward the limit of three.
            if (tagItem == null || tagItem.trim().isEmpty()) {
                continue;
            }
            if (validTagCount > 0) {
                tagContent.append(", ");
            }
            tagContent.append(tagItem.trim());
            validTagCount++;
            // The loop stops after three kept tags: {" a ", null, "b", "c", "d"} gives "a, b, c".
            if (validTagCount >= 3) {
                break;
            }
        }
        return tagContent.toString();
    }

    // 邀请链接拼接
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // This uses the same connector rule as TravelController.appendInviteCode: "?" starts the
        // query, and "&" is used if one exists.
        String urlSeparator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + urlSeparator + "from=" + inviteCode;
    }

    // 根据月、日计算星座
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // startDays[m-1] is the day within month m on which the next sign begins. Earlier days
        // keep names[m-1], and later ones take names[m % 12]. So month 1 day 10 gives Capricorn,
        // month 1 day 25 gives Aquarius, and month 12 day 25 wraps to names[0], Capricorn. The day
        // is not range-checked.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int currentIndex = month - 1;
        if (day < startDays[currentIndex]) {
            return names[currentIndex % 12];
        }
        return names[month % 12];
    }

    // 昵称合法性校验
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String nicknameText = nickname.trim();
        // 长度限制
        if (nicknameText.length() < 1 || nicknameText.length() > 12) {
            return false;
        }
        // 只允许字母、数字、_
        String regex = "[A-Za-z0-9_]+";
        // Only ASCII letters, digits and underscore pass, so inner spaces and non-ASCII letters
        // fail.
        return nicknameText.matches(regex);
    }

    // 到期前7天内显示续费提示
    protected boolean shouldShowRenewTip(long expireMs)
    {
        long target = expireMs - System.currentTimeMillis();
        // Seven days is 604,800,000 ms, which fits in int, so the product is exact. The window is
        // (0, 7 days], inclusive at the top.
        return target > 0 && target <= 7 * 24 * 60 * 60 * 1000;
    }

    // 发布内容校验：无文字时需有图片，有文字时不超过300字符
    public boolean checkPostContent(String postText, int imageCount) {
        String content = postText == null ? "" : postText.trim();
        if (content.isEmpty()) {
            // Text of only whitespace needs at least one image to be valid.
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    // 距离文案：1000米以内显示米，否则显示公里
    protected String getDistanceText(double distanceM)
    {
        if (distanceM < 0) return "";
        // Below 1000 the fraction is dropped, not rounded: 999.9 gives "999m".
        if (distanceM < 1000) return (int)(distanceM) + "m";
        // 1500 gives "1.5km", with one decimal and a dot separator.
        return String.format(Locale.US, "%.1fkm", distanceM/1000);
    }

    // 身高体重文案，用逗号分隔
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The comma is added only when a height was written first.
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 配图网格列数：1张=1列，2/4张=2列，其他=3列
    private int calculateGridColumns(int picCount)
    {
        if (picCount <= 1) return 1;
        // 2 and 4 pictures use 2 columns, while 0 or fewer use 1.
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    // 本页条目数达到每页上限时认为还有更多数据
    public static boolean hasMoreData(int curSize, int pageSize) {
        // A full page is taken to mean more may follow, and a non-positive pageSize gives false.
        return pageSize > 0 && curSize >= pageSize;
    }

    // 本页条目数达到每页上限时可加载更多
    protected boolean canLoadMore(int curSize, int pageSize)
    {
        return pageSize > 0 && curSize >= pageSize;
    }
}
