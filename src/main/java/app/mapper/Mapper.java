package app.mapper;

import coil.request.cl1l_2;

/**
 * Turns a request value into another form, using the request options passed alongside it.
 */
public interface Mapper
{
    Object map(Object obj, cl1l_2 options);
}
