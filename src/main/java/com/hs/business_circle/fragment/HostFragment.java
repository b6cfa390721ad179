package com.hs.business_circle.fragment;

/**
 * The "my shop" page that MoreFragment keeps beside its other pages. MoreFragment only creates it
 * and never shows it, so it is a plain fragment with no view of its own.
 */
public class HostFragment extends BaseFragment {
}
