package resources;

import com.cromepro.browser.easybrowser.R;

public class ResourceIds {
    /**
     * RoundAngleImageView's attributes: 0 bottom-left, 1 top-left, 2 bottom-right, 3 top-right,
     * 4 corner height, 5 corner width.
     */
    public static final int[] resourceIds = R.styleable.RoundAngleImageView;
}
