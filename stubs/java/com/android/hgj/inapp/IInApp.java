package com.android.hgj.inapp;

/** Stand-in for the channel packer's marker interface of an in-app game activity (outside code, no members). */
public interface IInApp {
}
