/*
 * Response wrapper exposing one public list field of CategoryRef entries.
 */
package app.model.dto;

import app.model.CategoryRef;

import java.util.List;

public class FaqCategoryList { public List<CategoryRef> categorias_faq; }
