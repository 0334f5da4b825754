/*
 * Turns profile, chat, VIP and payment values into display text and runs small input checks:
 * activity and message times, tag lists, discounts, badges, SMS codes, phone numbers and call
 * cost. The class keeps no fields, and no method calls another. The time-based methods measure
 * against System.currentTimeMillis() when called, and the date strings use the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;

public class AnniversaryManager {
    /**
     * Works in whole minutes, truncated. Under 5 minutes gives "Online", under an hour gives
     * minutes, and under a day gives whole hours, so 130 minutes gives "Active 2 h ago". Anything
     * older gives "Offline". A future time makes the difference negative and also gives "Online".
     */
    public String formatLastActiveTime(long _lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - _lastActiveTime) / (1000 * 60);
        if (diffMin < 5) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 60 * 24) {
            return "Active " + diffMin / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Joins height and weight with " | " only when both are positive, so 170 and 60 give "170cm |
     * 60kg". A missing value is left out.
     */
    public static String formatHeightWeight(int _height, int _weight) {
        StringBuilder builder = new StringBuilder();
        if (_height > 0) {
            builder.append(_height).append("cm");
        }
        if (_weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(_weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Truncates below 1000 metres and shows km with one decimal from 1000, so 1500 gives "1.5km".
     */
    private String getDistanceText(double _distance) {
        if (_distance < 0) {
            return "";
        }
        if (_distance < 1000) {
            return (int) _distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", _distance / 1000.0);
    }

    /**
     * Skips null and blank tags, trims the rest, and stops after the fifth tag kept. For example,
     * {"a", " ", "b"} gives "a | b".
     */
    public static String buildUserTagText(String[] _tags) {
        if (_tags == null || _tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : _tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Treats the discount as the percentage of the price that is paid, clamped to 0 to 100, with
     * integer division. For example, price 199 at 85 gives 16915 / 100 = 169.
     */
    private int calculateDiscountPrice(int _price, int _discount) {
        int percent = Math.max(0, Math.min(100, _discount));
        return _price * percent / 100;
    }

    /**
     * Matches "M" or "F" ignoring case. Null and any other value give "Unknown".
     */
    private static String resolveSexLabel(String _sex) {
        if ("M".equalsIgnoreCase(_sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(_sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative values print "0". For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long _charm) {
        if (_charm < 1000) {
            return String.valueOf(Math.max(_charm, 0));
        }
        if (_charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", _charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", _charm / 1000000.0);
    }

    /**
     * Shows the time when there is no previous message (zero or below) or when the gap exceeds
     * 300,000 ms either way.
     */
    public boolean needShowMessageTime(long _lastTime, long _currentTime) {
        if (_lastTime <= 0) {
            return true;
        }
        return Math.abs(_currentTime - _lastTime) > 5L * 60L * 1000L;
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and higher levels carry their number, so 4 gives
     * "SVIP4".
     */
    private static String resolveVipBadge(int _vipLevel) {
        if (_vipLevel <= 0) {
            return "";
        }
        if (_vipLevel == 1) {
            return "VIP";
        }
        if (_vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + _vipLevel;
    }

    /**
     * Requires exactly four chars, each passing Character.isDigit, which also accepts digits from
     * other Unicode scripts.
     */
    private static boolean checkSmsCode(String _code) {
        if (_code == null || _code.length() != 4) {
            return false;
        }
        for (int i = 0; i < _code.length(); i++) {
            if (!Character.isDigit(_code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when expiry is still ahead and at most one day away.
     */
    public static boolean needShowVipDialog(long vipExpireAt) {
        long left = vipExpireAt - System.currentTimeMillis();
        return left > 0 && left <= 24L * 60L * 60L * 1000L;
    }

    public static boolean checkMobileNumber(String _phone) {
        return _phone != null && _phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Under a minute gives "just now", under an hour gives whole minutes (125000 ms gives "2 min
     * ago"), and under a day gives whole hours. Older times show the date. Times in the future
     * give a negative difference and "just now".
     */
    public static String formatMessageTime(long _time) {
        long diff = System.currentTimeMillis() - _time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60000) {
            return diff / (60 * 60000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return format.format(new java.util.Date(_time));
    }

    /**
     * A time of zero or below counts as "no expiry" and gives "".
     */
    protected String formatVipExpireDate(long _expireAt) {
        if (_expireAt <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(_expireAt));
    }

    /**
     * Keeps the same thresholds as formatCharmValue: 999 gives "999", and 1000 gives "1.0k".
     */
    public String formatWealthValue(long _wealth) {
        if (_wealth < 1000) {
            return String.valueOf(Math.max(_wealth, 0));
        }
        if (_wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", _wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", _wealth / 1000000.0);
    }

    /**
     * Shows the first three and last four chars around "****". Null and values shorter than seven
     * chars come back unchanged.
     */
    public String formatDisplayPhone(String _phone) {
        if (_phone == null || _phone.length() < 7) {
            return _phone;
        }
        return _phone.substring(0, 3) + "****" + _phone.substring(_phone.length() - 4);
    }

    /**
     * Bills every started minute: 61 s becomes (61 + 59) / 60 = 2 minutes, so the cost is twice
     * the rate. Zero or negative inputs cost 0.
     */
    public static long calculateCallCost(int _durationSeconds, int _pricePerMinute) {
        if (_durationSeconds <= 0 || _pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (_durationSeconds + 59) / 60;
        return (long) minutes * _pricePerMinute;
    }

    /**
     * Official means the "official_" prefix or the exact id "10001".
     */
    public static boolean isOfficialAccount(String _userAccount) {
        if (_userAccount == null || _userAccount.isEmpty()) {
            return false;
        }
        return _userAccount.startsWith("official_") || "10001".equals(_userAccount);
    }

    /**
     * Adds the width suffix after "?" or "&". Invalid input returns the URL as given.
     */
    private static String appendImageResizeParam(String _url, int _width) {
        if (_url == null || _url.isEmpty() || _width <= 0) {
            return _url;
        }
        String separator = _url.contains("?") ? "&" : "?";
        return _url + separator + "imageView2/2/w/" + _width;
    }

    /**
     * Divides in float and prints one decimal, so 10 over 3 gives "3.3". Zero or negative months
     * give "0".
     */
    protected String calculateMonthlyAverage(int _total, int _months) {
        if (_months <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", (float) _total / (float) _months);
    }
}
