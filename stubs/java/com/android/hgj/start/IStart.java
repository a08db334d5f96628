package com.android.hgj.start;

/** Stand-in for the channel packer's marker interface of a start activity (outside code, no members). */
public interface IStart {
}
