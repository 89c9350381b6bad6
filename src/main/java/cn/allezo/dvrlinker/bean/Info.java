package cn.allezo.dvrlinker.bean;

/**
 * The info part of a Data record; it carries no fields of its own yet.
 */
public class Info {
}
